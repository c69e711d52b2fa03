package unnamed;

public final class EffectManager {
}
