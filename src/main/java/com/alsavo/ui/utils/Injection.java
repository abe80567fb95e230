/*
 * Fills fields marked InjectByName with the views found in root under the id constant that shares
 * the field's name, for one class or for the whole class chain.
 */
package com.alsavo.ui.utils;

import android.view.View;

import com.alsavo.ui.R;

import java.lang.reflect.Field;

/**
 * 把 root 中 id 与字段同名的 view 注入带 {@link InjectByName} 的字段
 */
public class Injection {

	/** 只注入 target 自身类的字段 */
	public static void init(Object target, View root) {
		inject(target, target.getClass(), root);
	}

	/** 也注入各父类的字段 */
	public static void initWithSuperclasses(Object target, View root) {
		// Walks up to Object, so fields such as iv_indexpic declared in a base class are filled
		// too.
		for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
			inject(target, c, root);
		}
	}

	private static void inject(Object target, Class<?> c, View root) {
		for (Field field : c.getDeclaredFields()) {
			if (field.isAnnotationPresent(InjectByName.class)) {
				try {
					field.setAccessible(true);
					// A known id absent from root sets the field to null; a name with no id
					// constant throws.
					field.set(target, root.findViewById(R.id.class.getField(field.getName()).getInt(null)));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("no view id " + field.getName(), e);
				}
			}
		}
	}
}
