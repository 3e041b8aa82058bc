/*
 * Base for pooled objects: CJunMemoryManager sets the use flag and index, while subclasses
 * override visit and use the position and depth.
 */
package qualeren.jun.sniper;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CJunObject
{
	boolean m_bUse	= false;
	int		m_nIndex= 0;
	
	CGPoint m_PosXY = new CGPoint();
	float m_fPosZ 	= 0f;
	
	void visit( GL10 gl, float fScale ){}
	
	void Relese()
	{
		m_bUse	= false;
		
	}
}
