package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer {
	class CSpang {
		boolean bSpanging = false;
		CGPoint vecUp = new CGPoint();
		CGPoint vecAimOrg = new CGPoint();
		CGPoint vecSceneOrg = new CGPoint();
		CGPoint vecSpang = new CGPoint();
		
		/**
		 * Picks each component in [-1000, 1000] and scales the vector to length 1, so only the
		 * direction is random.
		 */
		public void SetRandomDirection()
		{
			// 방향 설정
			vecSpang.x = (float) (Math.random()*2.0f-1.0f)*1000.0f;
			vecSpang.y = (float) (Math.random()*2.0f-1.0f)*1000.0f;
			float fLength = CJunMath.getJunVec2Length(vecSpang);
			vecSpang.x = vecSpang.x/fLength;
			vecSpang.y = vecSpang.y/fLength;
		}
		
		public CSpang()
		{
			SetRandomDirection();
		}

		public void SetOrg(float fX, float fY) {
			vecAimOrg.x = fX;
			vecAimOrg.y = fY;
			vecSceneOrg.x = fX;
			vecSceneOrg.y = fY;
		}

		public void SetUp(float fX, float fY) {
			UserInfo.CRifleInfo Rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CMuzzleInfo Muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
			// Muzzle recoil acts as a percentage of rifle recoil, e.g. rifle 3.0 with muzzle 50
			// gives 3*100*0.5/6 = 25 units of climb.
			float fRecoil = Rifle.fRecoil*100*(Muzzle.fRecoil*0.01f)/6.0f;
			
			vecUp.x = fX;
			vecUp.y = fY+fRecoil;
			
			// Keeps the raised point inside [0, height].
			if(vecUp.y >= height)
			{
				vecUp.y = height;
			}
			if(vecUp.y <= 0)
			{
				vecUp.y = 0;
			}

			bSpanging = true;
		}
	};

	class CScopeASprite extends CJunAniSprite {
		float m_fScale = 1.0f;

		public CScopeASprite(SpriteManager.STSpriteData data, float fScale, float fPosX,
				float fPosY) {
			super(data, fPosX, fPosY);

			m_fScale = fScale;
		}

		/**
		 * Loops the current animation; any animation other than 0 plays once and then falls back
		 * to 0.
		 */
		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (aniSet.get(nSelectedAni).size() <= nFrameCount) {
				if (nSelectedAni != 0) {
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			obj.setAnchorPoint(0, 0);
			obj.setScale(m_fScale);
			return true;
		}
	};

	class CScopeDelay extends CJunAniSprite {
		float m_fScale = 1.0f;
		float m_fSpeed = 0.0f;
		float m_fFrameCount = 0;
		public CScopeDelay(SpriteManager.STSpriteData data, float fScale, float fPosX,
				float fPosY) {
			super(data, fPosX, fPosY);

			m_fScale = fScale;
		}

		boolean FrameMove(float fElapsedTime) {			
			// Advances 31 frames per second at speed 1; fractional progress is kept in
			// m_fFrameCount so short frames still add up.
			m_fFrameCount += m_fSpeed * fElapsedTime * 31.0f;
			nFrameCount = (int)m_fFrameCount;
			// From frame 31 on, the rest of the delay runs at speed 1 whatever SetDelay was given.
			if(31 <= nFrameCount)
				m_fSpeed = 1.0f;
			
			// When animation 0 finishes, speed drops to 0, which hides the sprite in visit until
			// SetDelay is called again.
			if (aniSet.get(nSelectedAni).size() <= nFrameCount) {
				if (nSelectedAni == 0) {
					m_fSpeed = 0.0f;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			obj.setAnchorPoint(0, 0);
			obj.setScale(m_fScale);
			return true;
		}
		
		public void SetDelay(float fSpeed)
		{
			m_fSpeed = fSpeed;
			nFrameCount = 0;
			m_fFrameCount = 0;
		}
		
		public void visit(GL10 gl, float fScale)
		{
			// Drawn only while a delay is running; speed 0 means idle and hidden.
			if(m_fSpeed > 0.0f)
				super.visit(gl, fScale);
		}
	};
	
	class CShooted
	{
		float fX = 0.0f;
		float fY = 0.0f;
		float fShootedTime = 0.0f;
		
		public CShooted(float fTime, float X, float Y)
		{
			fShootedTime = fTime;
			fX = X;
			fY = Y;
		}
	};

	class CResultNumNode extends CJunFontEffect {
		public CResultNumNode(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		/**
		 * Right-anchored so each digit's x is its right edge and digits grow leftward.
		 */
		void visit(GL10 gl, float fScale) {
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(1, 0);
			super.visit(gl, fScale);
		}

		/**
		 * Shows a new frame every call, which gives the rolling-digit look until the fixed label
		 * replaces it.
		 */
		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;

			if (aniSet.get(nSelectedAni).size() <= nFrameCount)
				nFrameCount = 0;

			return true;
		}
	};

	class CResult extends CJunAniSprite {
		float fTime = 0.0f;
		int nOneKillPoint = 0;
		
		int nStep = 0;
		float fStepCount = 0.0f;
		int m_nOPCount = 0;
		int m_nMedalCount = 0;
		int m_nScore = 0;

		List<CResultNumNode> listResultNum = new LinkedList<TraningLayer.CResultNumNode>();
		List<CCLabelAtlas> listResultNum2 = new LinkedList<CCLabelAtlas>();

		public CResult(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		/**
		 * Once past animation 1, the first frame of animation 1 is drawn as a backdrop and the
		 * current animation goes over the numbers; before that the current animation goes under
		 * them.
		 */
		void visit(GL10 gl, float fScale) {
			if (1 < nSelectedAni) {
				CCNode obj = aniSet.get(1).get(0);
				obj.setPosition(m_PosXY.x, m_PosXY.y);
				obj.visit(gl);
			}
			
			if(nSelectedAni <= 1)
				super.visit(gl, fScale);
			
			if (0 < nStep) {
				int i = 0;
				final int count = listResultNum.size();
				for (i = 0; i < count; i++) {
					listResultNum.get(i).visit(gl, 1.0f);
				}
				int count2 = listResultNum2.size();
				for (i = 0; i < count2; i++) {
					listResultNum2.get(i).visit(gl);
				}
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			if (1 < nSelectedAni) {
				super.visit(gl, fScale);
			}
		}

		void Init() {
			nSelectedAni = 0;
			nFrameCount = 0;
			fTime = 0.0f;
			nOneKillPoint = 0;
			
			nStep = 0;
			fStepCount = 0.0f;
			m_nOPCount = 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			listResultNum.clear();
			listResultNum2.clear();
		}

		/**
		 * Animation 0 plays once, then animation 1 runs steps 1 to 6, each showing rolling digits
		 * for one value and swapping them for a fixed label after 1 second. Animation 2 plays once
		 * into 3, and 1 second into 3 the data is saved and false is returned to end the result.
		 */
		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if (aniSet.get(nSelectedAni).size() <= nFrameCount) {
				if(nSelectedAni == 0)
				{
					nSelectedAni = 1;
					nStep = 1;
					
					int i = 0;
					// One rolling digit per decimal digit, spaced 12 px leftward, e.g. a 3-digit
					// count at x+144, x+132 and x+120.
					final int count = CJunMath.GetCiphers(layerThis.nOneKillCount);
					for (i = 0; i < count; i++) {

						CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
								+ 163 - i * 12-19, m_PosXY.y+235-97+9);
						listResultNum.add(Num);
					}
				}else if(nSelectedAni == 2)
				{
					nSelectedAni = 3;
				}
			
				nFrameCount = 0;
			}

			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			obj.setPosition(m_PosXY.x, m_PosXY.y);
			obj.setAnchorPoint(0, 0);
			
			if(nSelectedAni == 3)
			{
				fTime += fElapsedTime;					
				if(1.0f <= fTime)
				{
					UserInfo.FileSave();
					UserInfo.FileSaveBottleState();
					return false;
				}
			}
			if (nSelectedAni == 1) {
				fStepCount += fElapsedTime;
				if(nStep == 1)
				{
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						// The label is built after the rolling digits are cleared, so only one
						// form of each value is shown.
						CCLabelAtlas label = CCLabelAtlas.label(""+layerThis.nOneKillCount, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 1);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(layerThis.nOneKillCount)*12-1)-19, m_PosXY.y+235-97+9);
						listResultNum2.add(label);
						listResultNum.clear();
				
						int i = 0;
						final int count = CJunMath.GetCiphers(layerThis.nMaxCombo);
						for (i = 0; i < count; i++) {
							
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12-43, m_PosXY.y+235-97-27+9);
							listResultNum.add(Num);
						}
						nStep = 2;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 2)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas label = CCLabelAtlas.label(""+layerThis.nMaxCombo, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 1);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(layerThis.nMaxCombo)*12-1)-43, m_PosXY.y+235-97-27+9);
						listResultNum2.add(label);
						listResultNum.clear();
						
						// Each difficulty adds a tiered bonus from 1 hit up: 1, 2-5, 6-10, 11-20,
						// 21+, with harder tiers worth one more per level, and 0 hits adding
						// nothing. E.g. easy 3 (+2), hard 12 (+6), one-kill 4 and combo 2 (+8)
						// give 16.
						if(layerThis.nEasyScore >= 21)
						{
							m_nScore += 5;
						}else if(layerThis.nEasyScore >= 11)
						{
							m_nScore += 4;
						}else if(layerThis.nEasyScore >= 6)
						{
							m_nScore += 3;
						}else if(layerThis.nEasyScore >= 2)
						{
							m_nScore += 2;
						}else if(layerThis.nEasyScore == 1)
						{
							m_nScore += 1;
						}

						if(layerThis.nNormalScore >= 21)
						{
							m_nScore += 6;
						}else if(layerThis.nNormalScore >= 11)
						{
							m_nScore += 5;
						}else if(layerThis.nNormalScore >= 6)
						{
							m_nScore += 4;
						}else if(layerThis.nNormalScore >= 2)
						{
							m_nScore += 3;
						}else if(layerThis.nNormalScore == 1)
						{
							m_nScore += 2;
						}
						
						if(layerThis.nHardScore >= 21)
						{
							m_nScore += 7;
						}else if(layerThis.nHardScore >= 11)
						{
							m_nScore += 6;
						}else if(layerThis.nHardScore >= 6)
						{
							m_nScore += 5;
						}else if(layerThis.nHardScore >= 2)
						{
							m_nScore += 4;
						}else if(layerThis.nHardScore == 1)
						{
							m_nScore += 3;
						}
						
						if(layerThis.nExtremeScore >= 21)
						{
							m_nScore += 8;
						}else if(layerThis.nExtremeScore >= 11)
						{
							m_nScore += 7;
						}else if(layerThis.nExtremeScore >= 6)
						{
							m_nScore += 6;
						}else if(layerThis.nExtremeScore >= 2)
						{
							m_nScore += 5;
						}else if(layerThis.nExtremeScore == 1)
						{
							m_nScore += 4;
						}
						m_nScore += layerThis.nOneKillCount*layerThis.nMaxCombo;
						// Added to the saved total here, once, when step 2 finishes.
						UserInfo.nScore += m_nScore;
						
						int i = 0;
						final int count = CJunMath.GetCiphers(m_nScore);
						for (i = 0; i < count; i++) {
							
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12-39, m_PosXY.y+235-97-54+11);
							listResultNum.add(Num);
						}
						nStep = 3;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 3)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{						
						nOneKillPoint=0;
						
						// Stage 4 pays a flat 25 per OP; other stages pay 5, 10, 15 or 20 by
						// difficulty, e.g. 2 easy and 1 hard give 10 + 15 = 25.
						if(layerThis.m_nStage == 4)
						{
							nOneKillPoint += layerThis.nEasyOP*25;
							nOneKillPoint += layerThis.nNormalOP*25;
							nOneKillPoint += layerThis.nHardOP*25;
							nOneKillPoint += layerThis.nExtremeOP*25;
						}
						else
						{
							nOneKillPoint += layerThis.nEasyOP*5;
							nOneKillPoint += layerThis.nNormalOP*10;
							nOneKillPoint += layerThis.nHardOP*15;
							nOneKillPoint += layerThis.nExtremeOP*20;
						}
						
						CCLabelAtlas label = CCLabelAtlas.label(""+m_nScore, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 0);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(m_nScore)*12-1)-39, m_PosXY.y+235-97-54+11);
						listResultNum2.add(label);
						listResultNum.clear();

						int i = 0;
						final int count = CJunMath.GetCiphers(nOneKillPoint);
						for (i = 0; i < count; i++) {							
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12, m_PosXY.y+235-97-81+8);
							listResultNum.add(Num);
						}
						nStep = 4;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 4)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas label = CCLabelAtlas.label(""+nOneKillPoint, "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 0);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(nOneKillPoint)*12-1), m_PosXY.y+235-97-81+8);
						listResultNum2.add(label);
						listResultNum.clear();

						int i = 0;
						// The last row always rolls a single digit and settles on "0".
						final int count = CJunMath.GetCiphers(1);
						for (i = 0; i < count; i++) {
						
							CResultNumNode Num = new CResultNumNode(ResultNumSpriteData, m_PosXY.x
									+ 163 - i * 12, m_PosXY.y+235-97-108+8);
							listResultNum.add(Num);
						}
						nStep = 5;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 5)
				{
					fStepCount += fElapsedTime;
					{
						int i = 0;
						final int count = listResultNum.size();
						for (i = 0; i < count; i++) {
							listResultNum.get(i).FrameMove(fElapsedTime);
						}
					}
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas label = CCLabelAtlas.label("0", "sorce/result_font.png", 12, 16, '0');
						label.setAnchorPoint(1, 0);
						label.setPosition(m_PosXY.x+163+6-(CJunMath.GetCiphers(1)*12-1), m_PosXY.y+235-97-108+8);
						listResultNum2.add(label);
						listResultNum.clear();
						nStep = 6;
						fStepCount = 0;
					}
					return true;
				}else if(nStep == 6)
				{
					fStepCount += fElapsedTime;
					if(3.0f <= fStepCount)
					{
						// Leaving animation 1 ends the step machine, so the points and state reset
						// below run only once.
						nSelectedAni = 2;
						float fvolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_resultsuccess, fvolume, fvolume, 0, 0, 1);
						UserInfo.nOneKillPoint += nOneKillPoint;
												
						for(int j = 0; j < 5; ++j)
						{
							for(int i = 0; i < 20; ++i)
							{
								// Key is (stage+1)*10000 + (group+1)*100 + index, e.g. stage 0,
								// group 0, index 0 gives 10100; 5 groups of 20 entries are checked
								// and absent keys are skipped.
								UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(((layerThis.m_nStage+1)*10000)+((j+1)*100)+i);
								if(info != null)
								{
									// State 3 entries of this stage are set back to 1.
									if(info.m_byState == 3)
									{
										info.m_byState = 1;
									}
								}
							}
						}
					}
				}
			}
			return true;
		}

		void SetTouchEvent(MotionEvent event) {
			// A touch skips the rest of the 3-second wait and does the same hand-off as step 6; it
			// is accepted only after the last value has settled.
			if (nSelectedAni == 1 && nStep >= 5 && fStepCount >= 1.0f) {
				nSelectedAni = 2;
				float fvolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_resultsuccess, fvolume, fvolume, 0, 0, 1);
				UserInfo.nOneKillPoint += nOneKillPoint;
				
				for(int j = 0; j < 5; ++j)
				{
					for(int i = 0; i < 20; ++i)
					{
						UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(((layerThis.m_nStage+1)*10000)+((j+1)*100)+i);
						if(info != null)
						{
							if(info.m_byState == 3)
							{
								info.m_byState = 1;
							}
						}
					}
				}
			}

		}
	};

	/**
	 * Counts read by CResult when filling the result rows.
	 */
	int nOneKillCount = 0;
	int nMaxCombo = 0;
	
	
	int nEasyOP = 0;
	int nNormalOP = 0;
	int nHardOP = 0;
	int nExtremeOP = 0;
	
	/**
	 * Per-difficulty hit counts that set the tiered bonus in step 2.
	 */
	int nEasyScore = 0;
	int nNormalScore = 0;
	int nHardScore = 0;
	int nExtremeScore = 0;
	
	/**
	 * Stage 4 uses the flat 25-point rate and the stage also selects the OP entries reset after
	 * the result.
	 */
	int m_nStage = 0;

	AudioManager m_audioManager;
	TraningLayer layerThis;
	SoundPool sound_pool;

	int sound_resultsuccess;

	SpriteManager.STSpriteData ResultNumSpriteData;
};
