/*
 * An empty abstract class with no members or behaviour.
 */
package com.mivalio.utility;

public abstract class BaseUtility {
}
