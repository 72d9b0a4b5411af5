/*
 * Empty class whose instances ChipRenderer records as the chip input.
 */
package unnamed;

public class ChipState {}
