/*
 * Empty abstract class with no members or behavior.
 */
package com.mivalio.bottomNevigation.fragments;

public abstract class AbstractFragmentHelper {
}
