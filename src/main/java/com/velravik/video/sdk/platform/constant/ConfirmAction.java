/*
 * Maps the add and refuse actions to codes 1 and 2, and back.
 */
package com.velravik.video.sdk.platform.constant;

public enum ConfirmAction {

	/**添加*/
	ADD(1),
	/**忽略*/
	REFUSE(2);

	private int action;

	private ConfirmAction(int action) {
		this.action = action;
	}

	public static ConfirmAction getConfirmAction(int action) {
		if (action == ADD.action) {
			return ADD;
		} else if (action == REFUSE.action) {
			return REFUSE;
		}
		// Any unmatched code, such as 0, is treated as a refusal, so this never returns null.
		return REFUSE;
	}

	public int getNum() {
		return action;
	}
}
