package qualeren.jun.sniper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

/**
 * Game layer that routes touches by nSceneMode, fires shots and spawns pooled effect marks. Touch
 * Y is flipped with height - y wherever the game uses bottom-left coordinates.
 */
public class GameLayer extends CJunLayer
{
		
	//애니메이션 정보
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieBSpriteData;
	SpriteManager.STSpriteData JombieCSpriteData;
	SpriteManager.STSpriteData JombieDSpriteData;
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	SpriteManager.STSpriteData JombieESpriteData;
	SpriteManager.STSpriteData JombieFSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	SpriteManager.STSpriteData JombieHSpriteData;
	SpriteManager.STSpriteData JombieISpriteData;
	SpriteManager.STSpriteData JombieJSpriteData;
	SpriteManager.STSpriteData JombieKSpriteData;
	SpriteManager.STSpriteData JombieLSpriteData;
	SpriteManager.STSpriteData JombieMSpriteData;
	SpriteManager.STSpriteData JombieNSpriteData;
	SpriteManager.STSpriteData JombieOSpriteData;
	SpriteManager.STSpriteData BossASpriteData;
	SpriteManager.STSpriteData BossBSpriteData;
	SpriteManager.STSpriteData BossCSpriteData;
	SpriteManager.STSpriteData ItemBoxSpriteData;
	
	CCharacter character; //캐릭터 애니메이션
	
	boolean m_bShootButtonTouched = false;
	
	SoundPool sound_pool;
	int sound_reload;
	int[] sound_shoot = new int[7];
	int m_nSelectedSound=3;
	
	boolean bShootDelay = false;
	
	COrgSetup setupOrg = null;
	
	//몬스터 메모리풀
	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	CJunMemoryManager dmJombieB = new CJunMemoryManager();
	CJunMemoryManager dmJombieC = new CJunMemoryManager();
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	CJunMemoryManager dmJombieF = new CJunMemoryManager();
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	CJunMemoryManager dmJombieH = new CJunMemoryManager();
	
	CJunMemoryManager dmOneKill = new CJunMemoryManager();
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager dmGood = new CJunMemoryManager();
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager dmOut = new CJunMemoryManager();
	List<CJunFontEffect> listOut = new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager dmMiss = new CJunMemoryManager();
	List<CJunFontEffect> listMiss = new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager dmCombo = new CJunMemoryManager();
	List<CJunFontEffect> listCombo = new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager dmComboB = new CJunMemoryManager();
	List<CComboBMarkEffect> listComboB = new LinkedList<CComboBMarkEffect>();
	/**
	 * Combo mark drawn at double size and moved with the zoom and background scroll.
	 */
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect( SpriteManager.STSpriteData data, float fX, float fY )
		{
			super(data, fX, fY);
		}

		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Scales around the aim position, so a point at the aim stays put. With scale 2, aim x
			// 400, point x 300 and no scroll: 300*2 - 400*(2-1) = 200.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			if( node != null )
			{
				node.setPosition( m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale );
				node.setScale( 2 );
			}
			
			super.visit(gl, fScale);
		}
	}
	
	CJunMemoryManager dmReload = new CJunMemoryManager();
	List<CReloadMarkEffect> listReload = new LinkedList<CReloadMarkEffect>();
	
	CJunMemoryManager dmHelp = new CJunMemoryManager();
	List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();
	
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();

	/**
	 * SetGameOver also sets mode 3, and touches in that mode are ignored.
	 */
	int nSceneMode = 0;		//0: 스테이지 인트로 1: 게임 플레이중 2: 웨이브 종료후
	
	CGPoint vecMove = new CGPoint();
	
	float m_fOrgWhiteOutAlpha = 0.0f;
	float m_fWhiteOutAlpha = 0.0f;
	
	ComboCounter m_comboCounter = new ComboCounter();
	
	int m_nStage = 0;
	
	AudioManager m_audioManager;
	
	GameLayer layerThis;
	
	CBreathHold breathhold;
	AimLayer aimLayer;
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite setupbutton;
	CSpang spang;
	CMagazine magazine;
	CResult m_result;
	
	int m_nMaxKillCount = 0;
	
	public boolean ccTouchesBegan( MotionEvent event )
	{
		boolean bResult = false;
		
		// Touches reach super.ccTouchesBegan only in mode 1 with the setup panel closed; every
		// other path returns false.
		if(nSceneMode == 2)
		{
			m_result.SetTouchEvent(event);	
		}
		else if( nSceneMode == 1 )
		{
			if( setupOrg != null && setupOrg.m_bActive ) 
			{
				setupOrg.SetToucheBegin(event);
			}
			else
			{
				boolean bTouchEventCheck = false;
	
				int count = event.getPointerCount();
				
				float fEventX = event.getX() * UserInfo.fScreenWidthScale;
				float fEventY = event.getY() * UserInfo.fScreenHeightScale;
				
				// Once a zone claims the touch, bTouchEventCheck keeps later zones from also
				// acting on it.
				if( !bTouchEventCheck && BreathHold(fEventX,fEventY) )
				{
					bTouchEventCheck = true;
				}
				
				// While breath is held every pointer is tested against the shoot button; otherwise
				// only a single-finger touch counts.
				if( breathhold.bHold )
				{
					if( count > 1 )
					{
						for( int iCount = 0; iCount < count; iCount++ )
						{
							//줌 형태가 되었는지 확인한다
							if( ShootCheck( event.getX(iCount) * UserInfo.fScreenWidthScale, event.getY(iCount) * UserInfo.fScreenHeightScale ) )
							{
								if( aimLayer.bZoomIn ) bTouchEventCheck = true;
							}
						}
					}
				}
				else
				{
					if( count == 1 && ShootCheck(fEventX, fEventY) )
					{
						// When not zoomed, the shoot button zooms in instead of firing.
						if( aimLayer.bZoomIn ) bTouchEventCheck = true;
						else aimLayer.ZoomInOut();
					}
				}
				
				if( !bTouchEventCheck && fEventX > 700.0f && fEventY > 445.0f )
				{
					setupbutton = CCSprite.sprite("sorce/butten_menu.png");
					addChild(setupbutton, 2, 8);

					setupbutton.setAnchorPoint(0.5f,0.5f);
					setupbutton.setPosition(770.0f, 21.0f);
					setupOrg.SetActive();
					bTouchEventCheck = true;
				}
				
				// Reload zone is x 0..200 and 0..80 up from the bottom. It is skipped mid-reload
				// and during the shot delay.
				if( !bTouchEventCheck && fEventX > 0.0f && fEventX < 200.0f && height-event.getY()*UserInfo.fScreenHeightScale > 0.0f && height-event.getY()*UserInfo.fScreenHeightScale < 80.0f
						&& !magazine.m_bIsReload && !bShootDelay )
				{
					// With no spare bullets left the touch is still consumed, but nothing reloads.
					if( UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity > 0 )
					{
						character.SetReload();
						magazine.m_bIsReload = true;
						schedule("ReloadBulletStay", 0.6f);
						
						//장전 사운드 시작!!!!!!
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_reload, fVolume, fVolume, 0, 0, 1.0f);
						
						// One unit of the equipped bullet stock is spent when the reload starts,
						// not when it finishes.
						UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity--;
					}
					bTouchEventCheck = true;
				}
				
				// The scope hit box sits off-centre: 55 left to 27 right and 27 below to 55 above
				// the button.
				if( !bTouchEventCheck && fEventX < scopebutton.getPosition().x + 27.0f && fEventX > scopebutton.getPosition().x - 55.0f
						&& height- fEventY > scopebutton.getPosition().y - 27.0f && height- fEventY < scopebutton.getPosition().y + 55.0f )
				{
					if( aimLayer.bZoomIn ) 
					{
						CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout_b.png");
						scopebutton.setTexture(tex);
					}
					else
					{
						CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin_b.png");
						scopebutton.setTexture(tex);
					}
					aimLayer.ZoomInOut();
				}
				
				// A claimed touch gives a 20 vibration and an unclaimed one 10.
				if( bTouchEventCheck ) { CVibratorManager.SetVibe(20); } else { CVibratorManager.SetVibe(10); }
				
				bResult = super.ccTouchesBegan(event);
			}
		}
		
		return bResult;
	}

	
	public boolean ShootCheck(float fOrgX, float fOrgY)
	{

		// Input is scaled to an 800x480 frame; the shoot hit box is 48 either side of the button
		// centre.
		float fX = (fOrgX/width) * 800.0f;
		float fY = (fOrgY/height) * 480.0f;
		
		if( Math.abs(fX - shootbutton.getPosition().x) < 48.0f 
				&& Math.abs(height-fY-shootbutton.getPosition().y) < 48.0f )
		{
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot_b.png");
			shootbutton.setTexture(tex);
			
			if( aimLayer.bZoomIn )
			{
				// Fires only when zoomed, not reloading and out of the shot delay. An empty
				// magazine shows the reload mark instead.
				if( !magazine.m_bIsReload && !bShootDelay )
				{
					//탄수가 있는데 장전중이 아닐때에만...
					if( magazine.BulletMinus() )
					{
						aimLayer.SetShoot();
						character.SetShoot();
						
						m_fOrgWhiteOutAlpha = 1.0f;
						m_fWhiteOutAlpha = 1.0f;
						
						schedule( "CreateBullet", 0.4f );
						schedule( "KillWhiteOut", 0.05f );
						schedule( "FrameMoveWhiteOut", 0.05f );
						
						bShootDelay = true;
						
						//여기서 AIMCROSS를 강제로 SET 한다!
						UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo)UserInfo.listRifle.get(UserInfo.nEquipedRifle);
						UserInfo.CStatusInfo status = UserInfo.listStatus.get(UserInfo.nDelayLV);
						UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo)UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
						// Worked example: rifle 100, status 1, gunstock 1 gives 1/(100*1*1*0.01) =
						// 1 second. A larger gunstock value lengthens the delay.
						float fDelay = 1.0f/(rifle.fDelay*status.fDelay*(1.0f/gunstock.fDelay)*0.01f);
						aimLayer.sprDelay.SetDelay(1/fDelay);
						
						aimLayer.sprAimCrossA.SetAni(1);
						schedule( "ShootDelayRelease", fDelay );
						
						spang.SetOrg(aimLayer.getPosition().x,aimLayer.getPosition().y);
						spang.SetUp(aimLayer.getPosition().x,aimLayer.getPosition().y);
						schedule( "SpangUp"  );
						
						//총쏘는 사운드 추가!!!
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						// m_nSelectedSound must stay within the 7 slots of sound_shoot.
						sound_pool.play(sound_shoot[m_nSelectedSound],fVolume,fVolume,0,0,1.0f);
					}
					else
					{
						CreateReloadMark( width/2, height/2 );
					}
				}
				// Set after CreateReloadMark runs, so one press on an empty gun shows the mark
				// only once until this flag is cleared.
				m_bShootButtonTouched = true;
			}
			
			// True for any hit on the button, even one that did not fire.
			return true;
		}
		
		return false;
	}
	
	boolean BreathHold(float eventX, float eventY)
	{
		boolean bResult = false;
		
		float fX = 0.0f;
		float fY = 80.0f;
		
		// Breath zone is x 0..220 and 80..267 up from the bottom. This method only sets bHold and
		// never clears it.
		if( eventX > fX && eventX < fX+220.0f && height-eventY > fY && height-eventY < fY+187.0f )
		{
			if( !breathhold.bHold )
			{
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			
			breathhold.bHold = true;
			bResult = true;
		}
		
		return bResult;
	}
	
	void CreateMissMark( float fX, float fY )
	{
		// Each mark is dropped once its list is as long as its pool.
		if( listMiss.size() >= dmMiss.GetSize() ) return;
		
		CJunFontEffect obj = (CJunFontEffect)dmMiss.GetData();
		obj.SetPosition(fX, fY);
		listMiss.add(obj);
		
		// Miss, Out and Good marks all reset the combo.
		m_comboCounter.Reset();
	}
	
	void CreateOutMark( float fX, float fY )
	{
		if( listOut.size() >= dmOut.GetSize() ) return;
		
		CJunFontEffect obj = (CJunFontEffect)dmOut.GetData();
		obj.SetPosition(fX, fY);
		listOut.add(obj);
		
		m_comboCounter.Reset();
	}
	
	void CreateReloadMark( float fX, float fY )
	{
		if( m_bShootButtonTouched || listReload.size() >= dmReload.GetSize() ) return;
		
		CReloadMarkEffect obj = (CReloadMarkEffect)dmReload.GetData();
		obj.SetPosition(fX, fY);
		listReload.add(obj);
	}
	
	void CreateGoodMark( float fX, float fY ) 
	{
		if( listGood.size() >= dmGood.GetSize() ) return;
		
		{
			CJunFontEffect obj = (CJunFontEffect)dmGood.GetData();
			obj.SetPosition(fX, fY);
			listGood.add(obj);
		}
		
		m_comboCounter.Reset();
	}
	
	void CreateHelpMark( float fX, float fY, float fDelay, int nScream  )
	{
		if( listHelp.size() >= dmHelp.GetSize() ) return;
		
		CHelpEffect obj = (CHelpEffect)dmHelp.GetData();
		obj.SetPosition(fX, fY);
		obj.SetDelay(fDelay);
		obj.m_nScream = nScream;
		listHelp.add(obj);
	}
	
	void CreateOneKillMark( float fX, float fY )
	{
		// Kills are tallied into m_nMaxKillCount only on stage 15.
		if( m_nStage == 15 )
		{
			m_nMaxKillCount++;
		}
		
		m_comboCounter.Add();
		
		// The counter is raised first, so the second kill in a row is the first to show a combo
		// mark instead of a one-kill mark.
		if( m_comboCounter.Get() >= 2 ) 
		{
			CreateComboMark( fX, fY );
		}
		else
		{
			if( listOneKill.size() >= dmOneKill.GetSize() ) return;
			
			{
				CJunFontEffect obj = (CJunFontEffect)dmOneKill.GetData();
				obj.SetPosition(fX, fY);
				listOneKill.add(obj);
			}
		}
	}
	
	void CreateComboBMark( float fX, float fY )
	{
		if( listComboB.size() >= dmComboB.GetSize() ) return;
		
		CComboBMarkEffect obj = (CComboBMarkEffect)dmComboB.GetData();
		obj.SetPosition(fX, fY);
		listComboB.add(obj);
	}
	
	void CreateComboMark( float fX, float fY )
	{
		if( listCombo.size() >= dmCombo.GetSize() ) return;
		
		CComboMarkEffect obj = (CComboMarkEffect)dmCombo.GetData();
		obj.SetPosition(fX, fY);
		obj.SetNum(m_comboCounter.Get());
		listCombo.add(obj);
	}

	void ZoomInMove(float eventX, float eventY)
	{
		// Steering works only while zoomed out, inside a radius of 100 around (94, height-100).
		if( !aimLayer.bZoomIn )
		{
			CGPoint vec = new CGPoint();
			vec.x = eventX - 94.0f;
			vec.y = height - eventY - (height - 100.0f);
			
			float fLength = CJunMath.getJunVec2Length(vec);
			if( fLength < 100.0f )
			{
				CGPoint vecLight = new CGPoint();
				vecLight.x = vec.x;
				vecLight.y = vec.y;
				vecLight.x = vecLight.x / fLength;
				vecLight.y = vecLight.y / fLength;
				//최대치가 터치 50에 바로 닿는다고 가정한다.
				vecLight.x *= 50.0f;
				vecLight.y *= 50.0f;
				
				vecMove.x = (vec.x / fLength) * aimLayer.fSpeed;
				vecMove.y = (vec.y / fLength) * aimLayer.fSpeed;
				
				//가속
				aimLayer.fSpeed *= 1.1f;
				// Speed grows 10% per call up to 5. Starting from 1.0 it reaches the cap on the
				// 17th call.
				if(aimLayer.fSpeed > 5.0f) aimLayer.fSpeed = 5.0f;
			}
		}
	}
	
	public void SetGameOver()
	{
		layerThis.nSceneMode = 3; 
		layerThis.schedule( "FrameMoveFailed", 0.1f );
		
		float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound_pool.play(layerThis.sound_gameover,fVolume,fVolume,0,0,1.0f);
	}
	
	public void PreVisit( GL10 gl, String strPath )
	{
		//프리 로딩을 하도록 한다
		try
		{
			// Opening the asset only checks that it exists. A missing file throws IOException and
			// is skipped with no error.
			Context context = CCDirector.sharedDirector().getActivity();
			InputStream is = context.getAssets().open(strPath);
			if( is != null )
			{
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(strPath);
				//Create 한번한다.
				CCSprite sprite = CCSprite.sprite(texture);
				// Drawing once at scale 0 loads the texture without showing it.
				sprite.setScale(0);
				sprite.visit(gl);
			}
		}
		catch( IOException ex ) {}
	}
	
	public void PreVisitLoop( GL10 gl, String strPathHead, String strPathTail, int nStart, int nEnd )
	{
		//프리 로딩을 하도록 한다
		for( int iLoop = nStart; iLoop <= nEnd; iLoop++ )
		{
			// Both ends are included. Head "a_", tail ".png" and range 1..3 load a_1.png to
			// a_3.png.
			String strPath = new StringBuilder(String.valueOf(strPathHead)).append(iLoop).append(strPathTail).toString();
			try
			{
				Context context = CCDirector.sharedDirector().getActivity();
				InputStream is = context.getAssets().open(strPath);
				if( is != null )
				{
					CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(strPath);
					//Create 한번한다.
					CCSprite sprite = CCSprite.sprite(texture);
					sprite.setScale(0);
					sprite.visit(gl);
				}
			}
			catch( IOException ex ) {}
		}
	}
	
	public void CreateBottleItems( int nStage )
	{
		for (int i = 0; i < 20; i++) 
		{
			// Item keys are nStage*100 + 0..19, so stage 3 uses 300..319.
			UserInfo.CBottleItemInfo info = UserInfo.listBottleItemInfo.get(nStage * 100 + i);
			if( info == null ) continue;

			if( info.m_byType == 0 )
			{
				UserInfo.CStatItemInfo item = (UserInfo.CStatItemInfo)info;
				// Only state 0 items spawn. Setting state 2 stops the same item spawning again on
				// a later call.
				if( item.m_byState != 0 ) continue;
				
				CStatItem obj = new CStatItem( ItemBoxSpriteData, item.m_fX, item.m_fY, item.m_fZ, nStage * 100 + i );
				listItem.add(obj);
				info.m_byState = 2;
			}
			else if( info.m_byType == 1 )
			{
				UserInfo.COPItemInfo item = (UserInfo.COPItemInfo)info;
				if( item.m_byState != 0 ) continue;
				
				// Types other than 0 and 1 are ignored.
				COPItem obj = new COPItem( ItemBoxSpriteData, item.m_fX, item.m_fY, item.m_fZ, nStage * 100 + i, item.m_nScore );
				listItem.add(obj);
				info.m_byState = 2;
			}
		}
	}
	
	public void CreateEnemyInstanceData( CStageState_EncounterNode node )
	{
		// Adds node.nCount new instances to the pool for that enemy type. Unknown type codes add
		// nothing.
		for (int j = 0; j < node.nCount; j++)
		{
			switch (node.nEnemyType) 
			{
			case 0x01:	dmJombieA.SetData( new CJombieA( JombieASpriteData, 0, 0, 0 ) );	break;
			case 0x02:	dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );	break;
			case 0x03:	dmJombieD.SetData( new CJombieD( JombieDSpriteData, 0, 0, 0 ) );	break;
			case 0x04:	dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0, 0, 0 ) );	break;
			case 0x05:	dmJombieB.SetData( new CJombieB( JombieBSpriteData, 0, 0, 0 ) );	break;
			case 0x06:	dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0, 0, 0 ) );	break;
			case 0x07:	dmJombieF.SetData( new CJombieF( JombieFSpriteData, 0, 0, 0 ) );	break;
			case 0x08:	dmJombieH.SetData( new CJombieH( JombieHSpriteData, 0, 0, 0 ) );	break;
			case 0x09:	dmJombieJ.SetData( new CJombieJ( JombieJSpriteData, 0, 0, 0 ) );	break;
			case 0x0A:	dmJombieM.SetData( new CJombieM( JombieMSpriteData, 0, 0, 0 ) );	break;
			case 0x0B:	dmJombieN.SetData( new CJombieN( JombieNSpriteData, 0, 0, 0 ) );	break;
			case 0x0C:	dmJombieL.SetData( new CJombieL( JombieLSpriteData, 0, 0, 0 ) );	break;
			case 0x0D:	dmJombieI.SetData( new CJombieI( JombieISpriteData, 0, 0, 0 ) );	break;
			case 0x0E:	dmJombieK.SetData( new CJombieK( JombieKSpriteData, 0, 0, 0 ) );	break;
			case 0x0F:	dmJombieO.SetData( new CJombieO( JombieOSpriteData, 0, 0, 0 ) );	break;	
			case 0x14:	dmJombieD_Boss20.SetData( new CJombieD_Boss20( JombieD_BossSpriteData, 0, 0, 0 ) );	break;
			case 0x16:	dmJombieE_Boss22.SetData( new CJombieE_Boss22( BossCSpriteData, 0, 0, 0 ) ); break;
			case 0x18:	dmBossA_Boss24.SetData( new CBossA_Boss24( BossASpriteData, 0, 0, 0 ) ); break;
			case 0x19:	dmBossB_Boss25.SetData( new CBossB_Boss25( BossBSpriteData, 0, 0, 0 ) ); break;
			}
		}
	}
}
