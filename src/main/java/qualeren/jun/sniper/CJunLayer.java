/*
 * A cocos2d layer holding battle HUD helpers that lay out sprites against an 800x480 reference
 * size. The helpers are a kill-progress bar and a magazine row that shows loaded bullets over
 * empty slots and slides off screen and back, plus a stub crash effect and a touch pad sprite
 * pair. The width and height fields feed every position and scale when the helpers build or move
 * sprites. With the default values every scale factor is 1.
 */
package qualeren.jun.sniper;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CJunLayer extends CCLayer{
/**
 * Grade for each index 0-15, filled in the constructor: 0 for index 0, then 1, 2 and 3 for runs of
 * five, five and four entries, and 4 for index 15.
 */
int[] nRifleGrade = new int[16];

public CJunLayer()
{
	nRifleGrade[0] = 0;
	nRifleGrade[1] = 1;
	nRifleGrade[2] = 1;
	nRifleGrade[3] = 1;
	nRifleGrade[4] = 1;
	nRifleGrade[5] = 1;
	nRifleGrade[6] = 2;
	nRifleGrade[7] = 2;
	nRifleGrade[8] = 2;
	nRifleGrade[9] = 2;
	nRifleGrade[10] = 2;
	nRifleGrade[11] = 3;
	nRifleGrade[12] = 3;
	nRifleGrade[13] = 3;
	nRifleGrade[14] = 3;
	nRifleGrade[15] = 4;
}


CAttainMent m_attain = null;

/**
 * A bar that shrinks as kills accumulate. SetMaxKill must set a nonzero total before visit,
 * because the ratio divides by it.
 */
class CAttainMent
{
	final float fMaxLength = 240f;
	int m_nMaxKill;
	int m_nKillCount =0 ;
	CCSprite sprAttainGraph ;

	public CAttainMent()
	{
		sprAttainGraph = CCSprite.sprite("sorce/Time_bar.png");
		sprAttainGraph.setAnchorPoint(0,0);
	}
	
	public void SetMaxKill( int nMaxKill )
	{
		m_nMaxKill = nMaxKill;
	}
	
	public void AddKillCount()
	{
		m_nKillCount++;
	}

	public void visit(GL10 gl) 
	{
		sprAttainGraph.setPosition(288, height-450);
		
		float fKillCount = m_nKillCount;
		fKillCount /= (float)m_nMaxKill;
		// Remaining length is 240*(1 - kills/max): 3 kills out of 12 gives 0.25, so the bar is
		// scaled to 180, and at max kills it is 0.
		float fHpBarX = ((float)(fMaxLength)) - ((float)fKillCount*((float)fMaxLength));
		sprAttainGraph.setScaleX(fHpBarX);
		sprAttainGraph.visit(gl);	
	}
}

boolean m_bSavedInstanceState = false;
float width = 800;
float height = 480;

/**
 * Two parallel sprite rows share one layout: listBulletHole is the full row of empty slots and
 * listBulletIcon is the loaded bullets drawn over it. fPosX/fPosY is the slide offset applied when
 * the rows move.
 */
class CMagazine
{
	float fPosX = 0f;
	float fPosY = 0f;
	int m_nMaxBullet = 0;
	boolean m_bIsReload = false;
	LinkedList<CCSprite> listBulletHole = new LinkedList<CCSprite>();
	LinkedList<CCSprite> listBulletIcon = new LinkedList<CCSprite>();

	public CMagazine()
	{
		UserInfo.CMagazineInfo magazine = (UserInfo.CMagazineInfo) UserInfo.listMagazine.get(UserInfo.nEquipedMagazine);
		m_nMaxBullet = magazine.nMaxBullet;
		
		for(int i=0; i<m_nMaxBullet; i++)
		{
			// extra gap after every group of five bullets
			float fSpaceX = (i/5)*(9f/800f)*width ;
			CCSprite sprite = CCSprite.sprite("sorce/Hide_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
			
			listBulletHole.add( sprite );
			
			// Slot x is (9i+7)/800 of the width plus one 9-unit gap per completed group of five:
			// i=7 at width 800 gives 70+9=79. Every slot sits 5 units above the bottom.
			sprite.setPosition( ((9*i)+7)/800f*width + fSpaceX,  (5f/480f)* height  );
			sprite.setAnchorPoint(0.5f,0);
			sprite.setScaleX(width/800);
			sprite.setScaleY(height/480);
			
			CCSprite sprite2 = CCSprite.sprite("sorce/BattleUI_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
			
			listBulletIcon.add( sprite2 );
			
			sprite2.setPosition( ((9*i)+7)/800f*width + fSpaceX,  (5f/480f)* height  );
			sprite2.setAnchorPoint(0.5f,0);
			sprite2.setScaleX(width/800);
			sprite2.setScaleY(height/480);
		}		
	}

	void visit( GL10 gl )
	{
		// Holes are visited before icons so that loaded bullets draw on top of the empty slots.
		for(int i=0, nSize = listBulletHole.size(); i<nSize; i++)
		{
			CCSprite sprite = listBulletHole.get(i);
		
			sprite.visit(gl);
		}
		for(int i=0, nSize = listBulletIcon.size(); i<nSize; i++)
		{
			CCSprite sprite = listBulletIcon.get(i);
		
			sprite.visit(gl);
		}
	}
	
	/**
	 * Rebuilds both rows from the currently equipped magazine and bullet type, so an equipment
	 * change takes effect, and clears the reload flag.
	 */
	void Init()
	{
		m_bIsReload = false;
		
		listBulletHole.clear();
		listBulletIcon.clear();
		UserInfo.CMagazineInfo magazine = (UserInfo.CMagazineInfo) UserInfo.listMagazine.get(UserInfo.nEquipedMagazine);
		m_nMaxBullet = magazine.nMaxBullet;
		
		for(int i=0; i<m_nMaxBullet; i++)
		{
			float fSpaceX = (i/5)*(9f/800f)*width ;
			CCSprite sprite = CCSprite.sprite("sorce/Hide_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
			
			listBulletHole.add( sprite );
			
			sprite.setPosition( ((9*i)+7)/800f*width + fSpaceX,  (5f/480f)* height  );
			sprite.setAnchorPoint(0.5f,0);
			sprite.setScaleX(width/800);
			sprite.setScaleY(height/480);
			
			CCSprite sprite2 = CCSprite.sprite("sorce/BattleUI_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
			
			listBulletIcon.add( sprite2 );
			
			sprite2.setPosition( ((9*i)+7)/800f*width + fSpaceX,  (5f/480f)* height  );
			sprite2.setAnchorPoint(0.5f,0);
			sprite2.setScaleX(width/800);
			sprite2.setScaleY(height/480);
		}
	}

	/**
	 * Slides both rows down at 400 units per second (0.1 s moves 40) and clamps at -50. Returns
	 * true while still moving and false once the clamp is reached.
	 */
	public boolean MoveDown(float fElapsedTime)
	{
		fPosY -= 400f * fElapsedTime;
		
		if(fPosY <= -50f)
		{
			fPosY = -50f;
		}
		
		for(int i=0, nSize = listBulletIcon.size(); i<nSize; i++)
		{
			float fSpaceX = (i/5)*(9f/800f)*width ;
			CCSprite sprite = listBulletIcon.get(i);
			
			sprite.setPosition(((9*i)+7)/800f*width + fPosX + fSpaceX,  (5f/480f)* height + fPosY );
			
		}
		
		for(int i=0, nSize = listBulletHole.size(); i<nSize; i++)
		{
			float fSpaceX = (i/5)*(9f/800f)*width ;
			CCSprite sprite = listBulletHole.get(i);
		
			sprite.setPosition(((9*i)+7)/800f*width + fPosX + fSpaceX,  (5f/480f)* height + fPosY  );
		}
			
		
		
		return !(fPosY <= -50f);
	}
	
	/**
	 * Mirror of MoveDown that slides back up to 0 and returns false once there.
	 */
	public boolean MoveUp(float fElapsedTime)
	{
		fPosY += 400f * fElapsedTime;
		
		if(fPosY >= 0f)
		{
			fPosY = 0f;
		}
		
		for(int i=0, nSize = listBulletIcon.size(); i<nSize; i++)
		{
			float fSpaceX = (i/5)*(9f/800f)*width ;
			CCSprite sprite = listBulletIcon.get(i);
			
			sprite.setPosition(((9*i)+7)/800f*width + fPosX + fSpaceX,  (5f/480f)* height + fPosY );
			
		}
		
		for(int i=0, nSize = listBulletHole.size(); i<nSize; i++)
		{
			float fSpaceX = (i/5)*(9f/800f)*width ;
			CCSprite sprite = listBulletHole.get(i);
		
			sprite.setPosition(((9*i)+7)/800f*width + fPosX + fSpaceX,  (5f/480f)* height + fPosY  );
		}
			
		
		
		return !(fPosY >= 0f);
	}

	/**
	 * Removes the rightmost loaded bullet; returns false when no icons remain.
	 */
	public boolean BulletMinus() 
	{
		if( listBulletIcon.isEmpty() )
			return false;
		
		CCSprite sprite = listBulletIcon.getLast();
		listBulletIcon.remove(sprite);

		return true;
	}
	
	/**
	 * Appends an icon at the next slot, including the current slide offset so it lines up with a
	 * moved row. Returns false once m_nMaxBullet icons exist.
	 */
	public boolean BulletPlus() 
	{
		if( listBulletIcon.size() >= m_nMaxBullet )
			return false;

		float fSpaceX = (listBulletIcon.size()/5)*(9f/800f)*width ;

		CCSprite sprite = CCSprite.sprite("sorce/BattleUI_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
		sprite.setPosition(((9*listBulletIcon.size())+7)/800f*width + fSpaceX + fPosX,  (5f/480f)* height + fPosY  );
		sprite.setAnchorPoint(0.5f,0);
		sprite.setScaleX(width/800);
		sprite.setScaleY(height/480);
		listBulletIcon.add( sprite );

		return true;
	}

	/**
	 * The hole variants do the same on the slot row; BuletHolePlus places new holes at the
	 * unshifted position.
	 */
	public boolean BuletHoleMinus() 
	{
		if( listBulletHole.isEmpty() )
			return false;
		
		CCSprite sprite = listBulletHole.getLast();
		listBulletHole.remove(sprite );

		return true;
	}
	
	public boolean BuletHolePlus() 
	{
		if( listBulletHole.size() >= m_nMaxBullet )
			return false;
	
		float fSpaceX = (listBulletHole.size()/5)*(9f/800f)*width ;

		CCSprite sprite = CCSprite.sprite("sorce/Hide_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
		sprite.setPosition(((9*listBulletHole.size())+7)/800f*width + fSpaceX,  (5f/480f)* height  );
		sprite.setAnchorPoint(0.5f,0);
		sprite.setScaleX(width/800f);
		sprite.setScaleY(height/480f);
		listBulletHole.add( sprite );
		
		return true;
	}
	
	public boolean isMax() 
	{
		if( listBulletIcon.size() >= m_nMaxBullet )
			return true;
		
		return false;
	}

	/**
	 * Empties the icon row, then refills it with nBulletCount icons, which BulletPlus caps at
	 * m_nMaxBullet.
	 */
	public void Reset(int nBulletCount)
	{
		for(int i=0, nCount = listBulletIcon.size(); i<nCount; i++ )
			BulletMinus();
		
		for(int i=0, nCount = nBulletCount,nSize=(int)nCount; i<nSize; i++ )
			BulletPlus();
	}
}

	/**
	 * Placeholder effect: SetNum does nothing and FrameMove always reports the effect as alive.
	 */
	class CBottleCrashEffect extends CJunObject
	{
		void SetNum( int number){}

		public boolean FrameMove( float fElapsedTime )
		{
			return true;
		}
	}
	
	/**
	 * Loads the pad base and stick sprites when constructed and has no other behavior.
	 */
	class CTouchPad
	{
		CCSprite m_pad	= 	CCSprite.sprite("sorce/Keypad_joystic.png");
		CCSprite m_stick	= 	CCSprite.sprite("sorce/Keypad_touch.png");
		
		public CTouchPad()
		{
		}
		
	}
	
	}
