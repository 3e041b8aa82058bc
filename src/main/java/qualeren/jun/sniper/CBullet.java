/*
 * A projectile that takes its speed and range from the equipped rifle multiplied by the equipped
 * barrel. Each frame it advances along depth until it has travelled past that range.
 */
package qualeren.jun.sniper;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CBullet extends CJunObject
{
	float m_fScale = 0.0f;
	
	float  m_fSpeed		= 0.0f; 
	float  m_fLimitDis	= 0.0f; 
	CGPoint vecHead 		= new CGPoint();
	
	CCSprite sprite;
	
	float m_fOrgScale = 0.125f;

	public CBullet(float fPosX, float fPosY )
	{
		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get( UserInfo.nEquipedRifle);
		UserInfo.CGunBarrelInfo gunbrrel = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
	
		m_fSpeed = rifle.fBulletSpeed * gunbrrel.fBulletSpeed;
		m_fLimitDis = rifle.fRange * gunbrrel.fRange;
		
		m_fScale = 1.0f;
		
		sprite = CCSprite.sprite("sorce/fire.png");
		m_PosXY.x = fPosX;
		m_PosXY.y = fPosY;
		// The starting depth is offset by speed*0.4, so the distance FrameMove computes begins at
		// zero.
		m_fPosZ = -m_fSpeed*0.4f;
	}

	@Override
	public void visit( GL10 gl, float fScale )
	{
		sprite.visit(gl);
	}

	public boolean FrameMove( float fElapsedTime )
	{
		m_fPosZ -= m_fSpeed * fElapsedTime;
		
		// Distance travelled so far: with speed 100, after 0.5 s the depth is -40-50=-90, so fDis
		// is 50 and the scale is 400. A false return tells the caller to drop the bullet.
		float fDis = ((Math.abs(m_fPosZ))-m_fSpeed*0.4f);
		m_fScale = 8f * ( fDis );
		
		// the bullet expires once it has travelled past its range
		if( fDis > m_fLimitDis )
		{
			return false;
		}
		
		return true;
	}

}
