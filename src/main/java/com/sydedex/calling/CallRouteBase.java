/*
 * Empty abstract class in the calling package; it declares no members.
 */
package com.sydedex.calling;

public abstract class CallRouteBase {}
