/*
 * Names the engine's numeric command codes; a lookup by code scans the constants.
 */
package game.livezen.awg.google.money;

/** Command codes that the engine sends through OnCommand (codes below 100). */
public enum Command {
	/**
	 * ARMEngine indexes its item names by ordinal from CMD_1000, so the item commands must keep
	 * codes 10 to 18 in this order.
	 */
	CMD_NONE(-1), CMD_LOADSOUND(1), CMD_SAVE(2), CMD_1000(10), CMD_11000(11), CMD_30000(12),
	CMD_50000(13), CMD_30_WING(14), CMD_100_WING(15), CMD_200_WING(16), CMD_500_WING(17),
	CMD_FULLVERSION(18);

	public final int code;

	Command(int code) {
		this.code = code;
	}

	/** The command carrying code; CMD_NONE when none does. */
	public static Command getEnum(int code) {
		// Linear scan: 14 gives CMD_30_WING, and 99 gives CMD_NONE.
		for (Command c : values()) {
			if (c.code == code)
				return c;
		}
		return CMD_NONE;
	}
}
