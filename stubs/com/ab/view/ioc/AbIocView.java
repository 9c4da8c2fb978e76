/*
 * Stand-in for AndBase's @AbIocView (com.ab.view.ioc): marks an activity field that
 * AbActivity.setContentView fills with the view of the given id; click names a (View) method of
 * the activity to call when that view is clicked.
 */
package com.ab.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AbIocView {
	int id();

	String click() default "";
}
