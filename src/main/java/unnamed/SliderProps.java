/*
 * Empty class that SliderRenderer records as the slider props input.
 */
package unnamed;

public class SliderProps {}
