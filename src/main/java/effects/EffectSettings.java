package effects;

/**
 * Editor-wide effect state: whether the effects panel has been opened.
 */
public class EffectSettings {
    public static final class Holder {
        public static final EffectSettings INSTANCE = new EffectSettings();
    }

    public boolean fxOpened;
}
