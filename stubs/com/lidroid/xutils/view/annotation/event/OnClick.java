/*
 * Stand-in for xUtils' @OnClick (com.lidroid.xutils.view.annotation.event): marks a (View)
 * method that ViewUtils.inject binds as the click listener of the views of the given ids.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	int[] value();
}
