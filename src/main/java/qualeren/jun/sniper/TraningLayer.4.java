package qualeren.jun.sniper;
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
 * Training shooting layer. Touches drive the shoot, breath-hold, reload, zoom and menu controls,
 * and each hit result spawns a mark taken from a fixed-size pool.
 */
public class TraningLayer extends CJunLayer {
		
	//////////////////////////////////////////////////////////////////////
	// ========= 값들 ========= //
	//////////////////////////////////////////////////////////////////////
	ComboCounter m_comboCounter = new ComboCounter();
	
	// Extern Class ---------------------------------------//
	AudioManager m_audioManager;	// 사운드
	TraningLayer layerThis;
	SoundPool	sound_pool;
	
	// values ---------------------------------------------//
	boolean 	m_bShootButtonTouched = false;	// 슈버튼을 누르고 떼었는지 여부
	
	/**
	 * Seven shot sounds, chosen by m_nSelectedSound, which must stay within 0..6.
	 */
	int[]		sound_shoot = new int[7];		// 총 소리
	int			sound_reload;
	int 		m_nSelectedSound=3;
	boolean		bShootDelay=false;
	
	// Objects --------------------------------------------//
	CCharacter			character;					// char 클래스
	AimLayer			aimLayer;					// 스코프 클래스
	SpriteManager.STSpriteData	ReloadSpriteData;
	
	COrgSetup setupOrg = null;
	
	// 기본 이펙트 ---------------------------------------------//
	CJunMemoryManager	dmOneKill	= new CJunMemoryManager();;
	/**
	 * Each pool is paired with a list of live marks. A new mark is made only while the list holds
	 * fewer than the pool's size, so when the pool is full the mark is dropped.
	 */
	List<CJunFontEffect>	listOneKill	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager	dmGood	= new CJunMemoryManager();
	List<CJunFontEffect>	listGood	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager	dmOut	= new CJunMemoryManager();
	List<CJunFontEffect>	listOut	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager	dmMiss	= new CJunMemoryManager();
	List<CJunFontEffect>	listMiss	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager	dmCombo	= new CJunMemoryManager();
	List<CJunFontEffect>	listCombo	= new LinkedList<CJunFontEffect>();
	
	CJunMemoryManager				dmComboB	= new CJunMemoryManager();
	List<CComboBMarkEffect>			listComboB	= new LinkedList<CComboBMarkEffect>();
	
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
			
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			
			// Offsets keep the mark fixed to the scene when it is scaled about the aim point. With
			// the aim at x=400, fScale 2 and no scroll, a mark at x=400 draws at 800-400=400, so
			// it stays in place.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			
			if (node != null) {
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
						m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				node.setScale(2.0f);
			}
			
			super.visit(gl, fScale);
		}
	}
	
	CJunMemoryManager				dmReload	= new CJunMemoryManager();
	List<CReloadMarkEffect>			listReload	= new LinkedList<CReloadMarkEffect>();
	
	LinkedList<CTouchMarkEffect>	listTouchMark	= new LinkedList<CTouchMarkEffect>();
	class CTouchMarkEffect extends CJunFontEffect
	{
		int	m_nLimitLoop = 0;
		public CTouchMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
			nSelectedAni = 1;
			nFrameCount = 0;
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime) {
			
			nFrameCount++;
			// Plays animation 1 three times, then returns false and resets the loop count.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0; // 아니면 0부터!
				
				m_nLimitLoop++;
				if (m_nLimitLoop >= 3) {
					m_nLimitLoop = 0;
					return false;
				}
				
			}
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			
			if (node != null)
				node.visit(gl);
		}
	}
	
	int nSceneMode = 0;
	
	CGPoint vecMove					= new CGPoint();
	
	float m_fOrgWhiteOutAlpha = 0.0f;
	float m_fWhiteOutAlpha = 0.0f;
	
	CHelp m_help = null;
	
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite cashbutton;
	CCSprite setupbutton;
	CSpang spang;
	CMagazine magazine;
	CBreathHold			breathhold;
	
	CResult		m_result;
	
	/////////////////////////////////////////////////////////////////////////////
	// 터치처리
	/////////////////////////////////////////////////////////////////////////////
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		// 모든 버튼을 그려주자!
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		shootbutton.setTexture(tex);
		
		// Restore the unpressed textures, matching the current zoom state.
		if (aimLayer.bZoomIn) {
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(tex);
		} else {
			tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(tex);
		}
		
		removeChild(cashbutton, true);
		cashbutton = null;
		removeChild(setupbutton, true);
		setupbutton = null;
			
		vecMove.x = 0;
		vecMove.y = 0;
		aimLayer.fSpeed = 1;
		
		// Breath hold is released only when the last finger lifts. With two fingers down, lifting
		// one keeps it held.
		int count = event.getPointerCount();
		if ( count <= 1 )
			breathhold.bHold = false;
		
			boolean bRet = super.ccTouchesEnded(event);
		
			if ( count > 1 ) {
				boolean bTouched = false;
				for ( int i=0; i<count; i++)
				{
					float fX = event.getX( i ) * UserInfo.fScreenWidthScale;
					float fY = event.getY( i ) * UserInfo.fScreenHeightScale;
					
					if ( Math.abs( fX - shootbutton.getPosition().x ) < 48 && Math.abs( height - fY - shootbutton.getPosition().y ) < 48 )
					{
						// The button stays pressed while a finger other than the lifted one is
						// still within 48 units of it.
						if ( event.getActionIndex() != i )
						{
							bTouched = true;
						}
					}
				}
				
				if ( bTouched == false )
				{
					m_bShootButtonTouched = false;
				}
				
				return bRet;
			}
			
			m_bShootButtonTouched = false;
			
			return bRet;		
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		int count = event.getPointerCount();
		
		if (breathhold.bHold) {
			if ( count > 1 )
			{
				for (int i = 0; i < 2; i++) {
					float fX = event.getX(i) * UserInfo.fScreenWidthScale;
					float fY = event.getY(i) * UserInfo.fScreenHeightScale;
					ShootCheck( fX, fY );
				}
			}
		} else if ( count == 1 ) {
			float fX = event.getX() * UserInfo.fScreenWidthScale;
			float fY = event.getY() * UserInfo.fScreenHeightScale;
			ShootCheck( fX, fY );
		}
		
		return super.ccTouchesMoved(event);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		
		// 일단 도움말이 있는지 없는지 확인하고, 메뉴에서 제대로 나왔는지도 확인하자
		
		boolean bRet = false;
		boolean bRetAllButton = false;
		
		if ( m_help != null ) {
			// Scene modes handled here are 0 (help, when its nScaleMode is 0), 1 (shooting) and 2
			// (result). Mode 3, set by SetGameOver, takes no touches, and nothing runs while
			// m_help is null.
			if (nSceneMode == 0 && m_help.nScaleMode == 0) {
				m_help.SetTouched( event );
				schedule("KillPreLoad", 0.1f);
			} else if (nSceneMode == 2 ) { 
				m_result.SetTouchEvent( event );
			} else if (nSceneMode == 1 ) {
				
				if ( setupOrg != null && setupOrg.m_bActive ) {

					setupOrg.SetToucheBegin( event );
					
				} else {
					// 이 경우 슈팅모드
					
					int count = event.getPointerCount();
											
					float fEventX = event.getX()*UserInfo.fScreenWidthScale;
					float fEventY = event.getY()*UserInfo.fScreenHeightScale;
					
					bRetAllButton = m_help.SetTouched(event);
					
					if ( BreathHold( fEventX, fEventY ) ) {
						bRetAllButton = true;
					}
					
					// While breath is held, a shot needs a second finger and every pointer is
					// tested. Without the hold, only a single touch can shoot.
					if (breathhold.bHold) {
						if ( count > 1 )
						{							
							for (int i = 0; i < count; i++)
							{
								float fX = event.getX(i)*UserInfo.fScreenWidthScale;
								float fY = event.getY(i)*UserInfo.fScreenHeightScale;
								if ( ShootCheck( fX, fY ) )
								{
									if ( aimLayer.bZoomIn )
										bRetAllButton = true;
								}
							}
						}
					} else {
						if ( count == 1 ) {
							if ( ShootCheck( fEventX, fEventY ) ) {
								if ( aimLayer.bZoomIn ) 
									bRetAllButton = true;
							}
						}
					}
					
					if ( bRetAllButton == false ) {
						// Menu tap in the bottom-right corner. setupOrg must be assigned by then,
						// since the field starts null.
						if ( fEventX > 700 && fEventY > 445 ) // 메뉴 버튼
						{
							setupbutton = CCSprite.sprite("sorce/butten_menu.png");
							addChild(setupbutton, 2, 8);
							setupbutton.setAnchorPoint(0.5f, 0.5f);
							setupbutton.setPosition(770, 21);
							
							setupOrg.SetActive();
							bRetAllButton = true;
							
						} 
					}
					
					// 장전 버튼 (좌하단)
					if ( fEventX < 200 && height - fEventY < 80 && magazine.m_bIsReload == false && bShootDelay == false ) {
						if ( UserInfo.listHaveBullets.get( UserInfo.nEquipedBullet ).nQuntity > 0 ) {
							character.SetReload();
							magazine.m_bIsReload = true;
							schedule("ReloadBulletStay", 0.6f);
							
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play( sound_reload, fVolume, fVolume, 0, 0, 1.0f);
							
							UserInfo.listHaveBullets.get( UserInfo.nEquipedBullet ).nQuntity--;
						}
						bRetAllButton = true;
					}
				
					// zoom in
					if (bRetAllButton == false) {
						if ( aimLayer.bZoomIn == false ) {
							CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin_b.png");
							scopebutton.setTexture(tex);
						} else {
							CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout_b.png");
							scopebutton.setTexture(tex);
						}
						
						aimLayer.ZoomInOut();
					}
					
					// A button press vibrates for 20, a zoom toggle for 10.
					if ( bRetAllButton )
						CVibratorManager.SetVibe( 20 );
					else
						CVibratorManager.SetVibe( 10 );
					
					bRet = super.ccTouchesBegan(event);
				}
			}
		}
		
		return bRet;
	}
	
	public boolean ShootCheck( float fOrgX, float fOrgY ) {
		boolean bRet = false;
		
		// Rescales to the 800x480 layout, e.g. width 1600 and x 800 give 400. The Y test flips to
		// a bottom-up origin, and the 48-unit half size makes a 96x96 hit box.
		float fX = fOrgX/width*800.0f;
		float fY = fOrgY/height*480.0f;
		if ( Math.abs( fX - shootbutton.getPosition().x ) < 48 && Math.abs( height - fY - shootbutton.getPosition().y) < 48 )
		{
			
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot_b.png");
			shootbutton.setTexture(tex);
			
			// Bullet 
			if ( aimLayer.bZoomIn ) {
				// Shots fire only while zoomed in and neither reloading nor in shot delay.
				if ( magazine.m_bIsReload == false && bShootDelay == false ) {
					
					if ( magazine.BulletMinus( ) ) {
						
						aimLayer.SetShoot( );
						character.SetShoot( );
						
						m_fOrgWhiteOutAlpha = 1.0f;
						m_fWhiteOutAlpha = 1.0f;
						schedule("CreateBullet", 0.4f );
						
						schedule("KillWhiteOut", 0.05f );
						
						{
							schedule("FrameMoveWhiteOut", 0.05f);
						}
						
						// Stays true until ShootDelayRelease runs, so dragging over the button in
						// ccTouchesMoved cannot fire again early.
						bShootDelay = true;
						
						UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get( UserInfo.nEquipedRifle );
						UserInfo.CStatusInfo status = UserInfo.listStatus.get( UserInfo.nDelayLV );
						UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get( UserInfo.nEquipedGunStock );
						
						// 연사력 = 기본소총연사력 * 배율적용기본연사력스텟 * 1/부착물연사력보정 * 0.01
						float fDelay = 1.0f / (rifle.fDelay * status.fDelay * (1.0f/gunstock.fDelay) * 0.01f);
						aimLayer.sprDelay.SetDelay( 1.0f/fDelay );
						aimLayer.sprAimCrossA.SetAni( 1 );
						schedule("ShootDelayRelease", fDelay);
						
						// Spang
						spang.SetOrg( aimLayer.getPosition().x, aimLayer.getPosition().y );
						spang.SetUp( aimLayer.getPosition().x, aimLayer.getPosition().y );
						schedule("SpangUp");
						
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play( sound_shoot[m_nSelectedSound], fVolume, fVolume, 0, 0, 1.0f);
					} else {
						
						// Empty magazine shows the reload mark at screen center.
						CreateReloadMark( width/2.0f, height/2.0f ); // 텅!
					}
				}
				
				// Set after the attempt, so the reload mark appears once per press until the touch
				// ends.
				m_bShootButtonTouched = true;
			}
		
			bRet = true;
		}

		return bRet;
	}
	
	boolean BreathHold( float eventX, float eventY )
	{
		boolean bRet = false;
		
		float fX = 0;
		float fY = 34;
		float fDX = fX + 320;
		float fDY = fY + 187;
		
		// Breath-hold area covers x 0..320 and 34..221 up from the bottom.
		if (eventX > fX && eventX < fDX && height - eventY > fY	&& height - eventY < fDY) {
			if ( breathhold.bHold == false ) {
				float fV = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			breathhold.bHold = true;
			
			bRet = true;
		}
		
		return bRet;
	}
	
	//////////////////////////////////////////////////////////////////////
	// ========= Mark 커스터마이징 ========= //
	//////////////////////////////////////////////////////////////////////
	
	void CreateMissMark(float fX, float fY) {
		if (listMiss.size() < dmMiss.GetSize()) {
			CJunFontEffect obj = (CJunFontEffect) dmMiss.GetData();
			obj.SetPosition(fX, fY);
			listMiss.add(obj);

			// The combo resets only when the mark is actually created.
			m_comboCounter.Reset();
		}
	}
	
	void CreateReloadMark( float fX, float fY ) {
		
		// Adds a touch animation pointing at the bottom-left reload button.
		if ( m_bShootButtonTouched == false && listReload.size() < dmReload.GetSize() ) {
			CReloadMarkEffect obj = (CReloadMarkEffect) dmReload.GetData();
			obj.SetPosition(fX, fY);
			listReload.add(obj);
			
			// Touch Animation Effect
			listTouchMark.add( new CTouchMarkEffect( ReloadSpriteData, 76, height -462 ) ); // 좌하단
		}
	}

	void CreateGoodMark(float fX, float fY) {
		if (listGood.size() < dmGood.GetSize()) {
			CJunFontEffect obj = (CJunFontEffect) dmGood.GetData();
			obj.SetPosition(fX, fY);
			listGood.add(obj);

			m_comboCounter.Reset();
		}
	}

	// 노말 oneKill
	void CreateOneKillMark(float fX, float fY) {
		// 콤보 카운트 증가
		m_comboCounter.Add();
		
		// 콤보가 완성 되었다면
		if (m_comboCounter.Get( ) >= 2) {
			// From the second consecutive one-kill on, a combo mark replaces the one-kill mark.
			CreateComboMark(fX, fY);
		} else {
			if ( listOneKill.size() < dmOneKill.GetSize() ) {
				CJunFontEffect obj = (CJunFontEffect) dmOneKill.GetData();
				obj.SetPosition(fX, fY);
				listOneKill.add(obj);
			}
		}
	}
	
	void CreateComboBMark(float fX, float fY) {
	
		if ( listComboB.size() < dmComboB.GetSize() )
		{
			CComboBMarkEffect obj = (CComboBMarkEffect) dmComboB.GetData();
			obj.SetPosition(fX, fY);
			listComboB.add(obj);
		}
	}
	
	void CreateComboMark(float fX, float fY) {
		
		if ( listCombo.size() < dmCombo.GetSize() ) {
			CComboMarkEffect obj = (CComboMarkEffect) dmCombo.GetData();
			obj.SetPosition(fX, fY);
			// Shows the combo count at the moment of creation.
			obj.SetNum( m_comboCounter.Get( ) );
			listCombo.add(obj);
		}
	}

	void CreateOutMark(float fX, float fY) {
		if (listOut.size() < dmOut.GetSize()) {
			CJunFontEffect obj = (CJunFontEffect) dmOut.GetData();
			obj.SetPosition(fX, fY);
			listOut.add(obj);

			m_comboCounter.Reset();
		}
	}
	
	void ZoomInMove( float eventX, float eventY ) {
		
		if ( aimLayer.bZoomIn == false ) {
			
			CGPoint vec = new CGPoint();
			// Virtual stick centered at x 94, 100 below the top, and active only within a radius
			// of 100 while not zoomed in.
			vec.x = eventX - 94;
			vec.y = height - eventY - ( height - 100 );
			
			float fLength = CJunMath.getJunVec2Length( vec );
			if ( fLength < 100 ) {
				CGPoint vecLight = new CGPoint();
				vecLight.x = vec.x;
				vecLight.y = vec.y;
				vecLight.x = vecLight.x/fLength * 50;
				vecLight.y = vecLight.y/fLength * 50;
				
				vecMove.x = vec.x/fLength * aimLayer.fSpeed;
				vecMove.y = vec.y/fLength * aimLayer.fSpeed;
				// Speed grows 10% per call from 1 and reaches the cap of 5 after 17 calls, since
				// 1.1^17 is about 5.05. ccTouchesEnded resets it to 1.
				aimLayer.fSpeed *= 1.1f;
				if ( aimLayer.fSpeed > 5.0f )
					aimLayer.fSpeed = 5.0f;
			}
		}
	}
	
	public void SetGameOver()
	{
		// Mode 3 matches no branch in ccTouchesBegan, so touches are ignored from here on.
		layerThis.nSceneMode = 3;
		
		layerThis.schedule("FrameMoveFailed", 0.1f);
		float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound_pool.play( layerThis.sound_gameover, fVolume, fVolume, 0, 0, 1.0f);
	}
	
	public void PreVisit( GL10 gl, String strPath )
	{
		
		try {
			InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open( strPath );
			if ( is != null )
			{
				CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage( strPath );
				final CCSprite sprite = CCSprite.sprite(texture);
				// Drawing at scale 0 loads the texture without showing it. An asset that fails to
				// open is skipped.
				sprite.setScale( 0 );
				sprite.visit( gl );
			}
		} catch (IOException exception) {
		}
	}
	
	public void PreVisitLoop( GL10 gl, String strPathHead, String strPathTail, int nStart, int nEnd )
	{
		// Both ends are inclusive: nStart 1 and nEnd 3 give three paths with 1, 2 and 3 between
		// head and tail.
		for ( int i=nStart; i<=nEnd; i++ )
		{
			String strPath = strPathHead + i + strPathTail;
			
			try {
				InputStream is = CCDirector.sharedDirector().getActivity().getAssets().open( strPath );
				if ( is != null )
				{
					CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage( strPath );
					final CCSprite sprite = CCSprite.sprite(texture);
					sprite.setScale( 0 );
					sprite.visit( gl );
				}
			} catch (IOException exception) {
			}
		}
	}
	
	public void SetTrainingOPVIEW(int nNum)
	{
		UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get( nNum );
		// Only state 0 becomes 2. Other states are kept.
		if ( info.m_byState == 0 )
			info.m_byState = 2;
	}
	
	public boolean SetTrainingOPRESERV(int nNum)
	{
		UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get( nNum );
		if ( info == null )
			return false;
		
		// Sets state 3 whatever the current state. Returns false only for a null entry.
		info.m_byState = 3;
		
		return true;
	}
	
}
