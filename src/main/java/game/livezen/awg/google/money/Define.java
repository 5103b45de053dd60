package game.livezen.awg.google.money;

/** Shared constants of the game; this version uses none. */
public interface Define {
}
