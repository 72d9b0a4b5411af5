// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here.
package expo.modules.kotlin.views;

public class ComposableScope {}
