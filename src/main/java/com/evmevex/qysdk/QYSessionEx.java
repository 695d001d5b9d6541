/*
 * An extra channel query, reached through QYSession.GetSesionEx, with the result delivered to a
 * callback.
 */
package com.evmevex.qysdk;

public interface QYSessionEx {
	interface OnGetChanelAbility { void on(int ret, QYChannelAbility ability); }

	void GetChanelAbility(long channel, OnGetChanelAbility callback);
}
