/*
 * Handles the confirm button of the debug login dialog. It reads the typed account id and, if it
 * is non-blank after trimming, sends it as "uid" through SPlatformWrapper.submitLogin for server
 * verification; otherwise it asks the user to enter an account.
 */
package com.s.plugin.platform;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class LoginDialogListener implements DialogInterface.OnClickListener{
	private final EditText input;
	final  SPlatformWrapper wrapper;
	LoginDialogListener(SPlatformWrapper platformWrapper, EditText inputEditText) {
		wrapper = platformWrapper;
		input = inputEditText;
	}
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes first, whichever branch follows.
		dialog.dismiss();
		// trim returns a string, so only the empty check decides, and whitespace-only input counts
		// as empty.
		if( input.getText().toString().trim()!=null && !"".equals(input.getText().toString().trim())){
			Map<String,String> login = new HashMap<String,String>();
			login.put("uid", input.getText().toString().trim());
			SPlatformWrapper.submitLogin(wrapper,login);
			// The toast appears as soon as the request is sent; the real outcome arrives later
			// through the login callbacks.
			Toast.makeText(wrapper.getActivity(), "登录成功,请看回调通知", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(wrapper.getActivity(), "请输入账号", Toast.LENGTH_SHORT).show();
		}
	}
}
