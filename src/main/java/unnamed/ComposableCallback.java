/*
 * Empty interface; a test passes an anonymous instance to ComposeLambda.
 */
package unnamed;

public interface ComposableCallback {}
