/*
 * Builds composable wrappers at class load; only the one around mainContent is kept, as
 * defaultStyle.
 */
package unnamed;

public abstract class ComposableSingletons {
  public static final ComposableOptions defaultStyle;

  static {
    SingletonLambdas other = SingletonLambdas.otherContent;
    new ComposableOptions(2075817209, other, false);
    SingletonLambdas main = SingletonLambdas.mainContent;
    defaultStyle = new ComposableOptions(-358046007, main, false);
  }
}
