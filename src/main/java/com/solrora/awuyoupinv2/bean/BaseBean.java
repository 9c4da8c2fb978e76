/*
 * Common serializable base whose Jackson annotation makes deserialization skip unknown JSON
 * properties, for this class and for its subclasses.
 */
package com.solrora.awuyoupinv2.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
