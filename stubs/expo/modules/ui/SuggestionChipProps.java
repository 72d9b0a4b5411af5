// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here.
package expo.modules.ui;

public class SuggestionChipProps {}
