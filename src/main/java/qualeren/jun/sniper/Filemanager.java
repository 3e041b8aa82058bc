/*
 * Loads asset bytes through the director's activity and parses little-endian values from byte
 * arrays with one static cursor, offset, shared by all readers. Callers set the cursor with
 * InitOffset or goOffset, then call the readers in the order the data is laid out, since each read
 * advances it. The instance string readers walk the Buffer field with the same cursor.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;

public class Filemanager {

	byte[]  Buffer;
	static int offset;
	String[] desc = new String[4];
	byte[] tempBuffer;

	Activity act;

	public static Bitmap getBitmap(String filename)
	{
		byte[] buf = getdata(filename);
		
		return BitmapFactory.decodeByteArray(buf, 0, buf.length);
	}
	
	public static AssetFileDescriptor getSoundPool(String filename)
	{
		AssetFileDescriptor afd = null;
		
		try {
			afd = CCDirector.sharedDirector().getActivity().getAssets().openFd(filename);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Null when the descriptor cannot be opened.
		return afd;
	}
	
	public static byte[] getdata( String filename )
	{
		byte[] buff;
		
		AssetManager assetManager = CCDirector.sharedDirector().getActivity().getAssets();
		try 
		{
			InputStream is = assetManager.open(filename,AssetManager.ACCESS_BUFFER);
			// Sizes the array from available() and fills it with a single read call.
			long filesize = is.available(); 
			buff = new byte[(int)filesize];
			is.read(buff);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Read failures are printed and return null.
			return null;
		} 

		
		return buff;
	}

	public static void InitOffset() {
		offset = 0;
	}
	public static void getExcelFile()
	{
	}
	/**
	 * Treats the start of the buffer as a table of 2-byte offsets: index 3 reads bytes 6-7 and
	 * moves the cursor to the stored value.
	 */
	public static void goOffset(int index, byte[] buf) {
		offset = 0;
		offset += (index)*2;
		// the table entry at the index holds the actual offset
		offset = Filemanager.getShort(buf);
	}
	public String getVString() {
		int cnt = 0;

		// Scans to the zero terminator. The returned string includes that terminator because cnt
		// counts it, and the cursor moves past it.
		while ((Buffer[offset+cnt]) != 0x0) {
			cnt++;
		}
		Buffer[offset+cnt] = 0;
		cnt++;
		String getS = new String(Buffer, offset, cnt);
		offset = offset + cnt;
		return getS;
	}

	public String getString(int length) {
		// Reads a fixed-width field and trims padding whitespace.
		String getS = new String(Buffer, offset, length).trim();
		offset += length;
		return getS;
	}

	public static byte getByte(byte[] buf) {
		byte re = buf[offset];
		offset += 1;
		return re;
	}
	
	public static char getChar(byte[] buf) {
		char re = (char)buf[offset];

		offset += 1;
		return re;
	}
	
	public static int getInt(byte[] buf)
	{
		// Little-endian: bytes 01 00 00 00 decode as 1.
		int re = (buf[offset+3] << 24)&0xFF000000|(buf[offset+2] << 16)&0x00FF0000|(buf[offset+1] << 8)&0x0000FF00|( buf[offset]&0xFF);

		offset += 4;
		return re;
	}
	
	public static short getShort(byte[] buf)
	{
		// Bytes 0x34, 0x12 decode to 0x1234.
		short re = (short)  ((int)(buf[offset+1] << 8)&0xFF00|( buf[offset]&0xFF));
		
		offset += 2;
		return re;
	}
	public static byte[] getMemCpyByte(byte[] buf, int length) {
		byte[] buftemp = new byte[length];
		System.arraycopy(buf, offset, buftemp, 0, length);
		offset += (length);
		return buftemp;
	}

	public static char[] getMemCpyChar(byte[] buf, int length) {
		char[] buftemp = new char[length];
		for (int i = 0; i < length; i++) {
			buftemp[i] = (char) buf[offset + i];

		}
		offset += (length);
		return buftemp;
	}

	/**
	 * length counts shorts, so the cursor advances 2*length bytes through getShort.
	 */
	public static short[] getMemCpyShort(byte[] buf, int length) {
		short[] buftemp = new short[length];

		for (int i = 0; i < length; i++) {

			buftemp[i] = getShort(buf);
		}
		return buftemp;
	}

}
