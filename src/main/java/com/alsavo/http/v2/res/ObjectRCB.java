package com.alsavo.http.v2.res;

/**
 * 请求回调：成功，或失败后再给出该请求缓存的数据（没有时为 null）
 */
public abstract class ObjectRCB<T> {
	public abstract void onSuccess(T bean);

	public abstract void onError(NetCode code);

	public void onCache(T bean) {
	}
}
