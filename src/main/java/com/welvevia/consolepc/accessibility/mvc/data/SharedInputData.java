/*
 * Pairs a value with a shared flag; getSharedText turns the flag into the label "Shared" or an
 * empty string, and toString shows both fields.
 */
package com.welvevia.consolepc.accessibility.mvc.data;

public class SharedInputData<T>  {
	private boolean isShared;
	private T value;
	
	public SharedInputData(boolean isShared, T value) {
		this.isShared = isShared;
		this.value = value;
	}
	
	public T getValue() {
		return value;
	}
	
	public String getSharedText() {
		return isShared ? "Shared" : "";
	}

	@Override
	public String toString() {
		return "SharedInputData [isShared=" + isShared + ", value=" + value + "]";
	}
	
}
