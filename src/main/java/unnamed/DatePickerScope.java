/*
 * Empty class; a test records an instance in the "DatePickerDialogContent" node.
 */
package unnamed;

public class DatePickerScope {}
