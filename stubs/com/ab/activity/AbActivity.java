/*
 * Stand-in for AndBase's AbActivity (com.ab.activity): a support FragmentActivity whose
 * setContentView(int) fills every @AbIocView field of the activity and binds its click method,
 * and which can show a short toast.
 */
package com.ab.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.ab.view.ioc.AbIocView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AbActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		for (Class<?> c = getClass(); c != AbActivity.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				AbIocView ioc = field.getAnnotation(AbIocView.class);
				if (ioc == null) {
					continue;
				}
				View view = findViewById(ioc.id());
				field.setAccessible(true);
				try {
					field.set(this, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (!ioc.click().isEmpty()) {
					final Method method = findClickMethod(ioc.click());
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								method.invoke(AbActivity.this, v);
							} catch (InvocationTargetException e) {
								throw new RuntimeException(e.getCause());
							} catch (IllegalAccessException e) {
								throw new IllegalStateException(e);
							}
						}
					});
				}
			}
		}
	}

	/** The activity's method of that name taking a View, looked up from its own class upwards. */
	private Method findClickMethod(String name) {
		for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, View.class);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// not declared here: try the superclass
			}
		}
		throw new IllegalStateException("no method " + name + "(View) in " + getClass().getName());
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
