/*
 * Contract for objects that report an integer index.
 */
package com.welvevia.consolepc;

public interface Indexable
{
	public int getIndex();
}
