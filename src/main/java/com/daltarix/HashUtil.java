/*
 * Static helpers for converting dp to pixels, hashing bytes to a lowercase MD5 hex string, showing
 * centred short toasts, and opening a share chooser. Both showToast overloads share one static
 * toast, so a new message cancels the one still on screen instead of queueing behind it.
 */
package com.daltarix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanbetec.pocket.MainApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil
{
	private static Toast toast = null;
	public static int dpToPx(float dp)
	{
		final float scale = MainApplication.appContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5 px.
		return (int) (dp * scale + 0.5f);
	}

	public static String md5(byte[] b)
	{
		String hs = null;
		char hexDigits[] =
		{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f', };
		try
		{
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(b);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++)
			{
				byte byte0 = md[i];
				// The byte is sign-extended to int before the shift, and the mask keeps only the
				// high nibble; byte 0xA7 (-89) becomes 'a' then '7', so the 16-byte digest becomes
				// 32 characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			hs = new String(str);

		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		// Null only when the MD5 algorithm is unavailable.
		return hs;
	}
	
	public static void showToast(int res, int icon)
	{
		if (toast != null)
		{
			toast.cancel();
		}
		toast = Toast.makeText(MainApplication.appContext, res, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// An icon of -1 means text only; otherwise the image is inserted at index 0 so it sits
		// before the message text.
		if (icon != -1)
		{
			LinearLayout layout = (LinearLayout) toast.getView();
			ImageView iv = new ImageView(MainApplication.appContext);
			iv.setImageResource(icon);
			layout.addView(iv, 0);
		}
		toast.show();
	}
	
	public static void showToast(String message)
	{
		if (toast != null)
		{
			toast.cancel();
		}
		toast = Toast.makeText(MainApplication.appContext, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void shareContent(Context context,String sendTo,String body,Uri attach)
	{
		Intent oIntent = new Intent(android.content.Intent.ACTION_SEND);
        // With an attachment the intent is typed as a JPEG stream; without one it is plain text,
        // and sendTo serves as both subject and chooser title.
        if (attach != null)
        {
        	Log.i("ShareLog", "=share image==>" + attach);
        	oIntent.putExtra(Intent.EXTRA_STREAM, attach);
        	oIntent.setType("image/jpeg");
        }    else
        {
        	oIntent.setType("text/plain");
        }   
        
        oIntent.putExtra(Intent.EXTRA_SUBJECT, sendTo);
        oIntent.putExtra(Intent.EXTRA_TEXT, body);

        context.startActivity(Intent.createChooser(oIntent, sendTo));
	}
}
