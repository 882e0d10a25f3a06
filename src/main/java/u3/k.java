/*
 * Abstract subclass of i_2 that adds no members. j_2 extends it, so j_2 instances are also i_2
 * instances.
 */
package u3;

public abstract class k extends i_2 {}
