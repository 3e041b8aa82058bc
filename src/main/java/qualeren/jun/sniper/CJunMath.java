/*
 * Static helpers for 2D vector length and normalisation, decimal digit counting, and little-endian
 * int decoding.
 */
package qualeren.jun.sniper;

import org.cocos2d.types.CGPoint;

public class CJunMath
{
	public static class Vector3
	{
		float x,y,z;
	}
	
	public static void JunVec2Normalize( CGPoint ptInVector )
	{
		// A zero-length vector divides by zero, leaving NaN components.
		float fLength = getJunVec2Length( ptInVector );
		
		ptInVector.x /= fLength;
		ptInVector.y /= fLength;
	}
	
	public static float getJunVec2Length( CGPoint ptVector )
	{
		return (float)Math.sqrt( (ptVector.x*ptVector.x + ptVector.y*ptVector.y ) );
	}
		
	static int GetCiphers(long nGold)
	{
		// Counts decimal digits: for 12345 the test fails until lMax is 10^4 at i=5, which returns
		// 5. Values below 1, including 0 and negatives, return 1.
		long lMax = 1000000000000000L;
		//15				=>			1000,000,000,000,000
		for(int i=16;i>0;i--)
		{
			if(nGold/lMax>=1)
				return i;
			lMax/=10;
		}
		
		return 1;
	}
	static int byteArrayToInt(byte[] buf,int nOffset) {
	    // The byte at nOffset is the least significant.
	    return (buf[nOffset+3] << 24)&0xFF000000| (buf[nOffset+2] << 16)&0x00FF0000| (buf[nOffset+1] << 8)&0x0000FF00| (buf[nOffset+0])&0x000000FF;
	}
}
