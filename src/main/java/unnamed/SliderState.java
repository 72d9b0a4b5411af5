/*
 * Empty class that SliderRenderer records as the slider state input.
 */
package unnamed;

public class SliderState {}
