/*
 * Result callback; onCache is optional and does nothing unless overridden.
 */
package com.alsavo.http.v2.res;

/**
 * 请求回调：成功，或失败后再给出该请求缓存的数据（有缓存时）
 */
public abstract class ObjectRCB<T> {
	public abstract void onSuccess(T bean);

	public abstract void onError(NetCode code);

	public void onCache(T bean) {
	}
}
