package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class GameLayer extends CJunLayer {

	int			nOneKillCount	= 0;
	int			nMaxCombo		= 0;
	int			nEasyScore		= 0;
	int			nNormalScore	= 0;
	int			nHardScore		= 0;
	int			nExtremeScore	= 0;
	int m_nStage = 0;
	GameLayer layerThis;
	
	SpriteManager.STSpriteData ResultNumSpriteData;
	
	int sound_success;
	AudioManager  m_audioManager;
	SoundPool sound_pool;
	
	class CPerson extends CJunAniSprite {
		float m_fOrgScale = 0.16666667f;
		float m_fDisScale = 0.0f;
		boolean m_bFlip = false;
		int m_nScream = 0;
		
		public CPerson(SpriteManager.STSpriteData SpriteData, float PosX, float PosY, float PosZ, int nAniIndex, int nScream) {
			super(SpriteData, PosX, PosY);
			m_fPosZ = PosZ;
			float fDis = Math.abs(PosZ);
			// Farther depth gives a smaller sprite. For example, PosZ -1000 gives 0.5 and PosZ
			// -250 gives 2. The sign of PosZ is ignored.
			m_fDisScale = 500f/fDis;
			nSelectedAni = nAniIndex;
			m_nScream = nScream;
		}
		
		boolean FrameMove(float fElapsedTime) {
			return super.FrameMove(fElapsedTime);
		}
		
		void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			float fPosScaleAdjX = 0;
			float fPosScaleAdjY = 0;
			fPosScaleAdjX = aimLayer.getPosition().x * (fScale - 1);
			fPosScaleAdjY = aimLayer.getPosition().y * (fScale - 1);
			if(pResult != null) {
				// Shifts by aim*(fScale-1) so the point under the aim stays fixed while zooming.
				// For example, with aim x 100 and scale 2, a person at x 150 lands at 200, while x
				// 100 stays at 100. Background scroll is scaled the same way.
				pResult.setPosition(m_PosXY.x * fScale - fPosScaleAdjX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fPosScaleAdjY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			if(m_bFlip) {
				// Mirrors each child around the parent origin only for this draw. The loop after
				// super.visit undoes it, so stored positions stay unflipped and never toggle from
				// frame to frame.
				for(int i = 0, nSize = pResult.getChildren().size(); i < nSize; i++) {
					CCSprite pSprite = (CCSprite) pResult.getChildren().get(i);
					float x = -pSprite.getPosition().x;
					float y = pSprite.getPosition().y;
					pSprite.setPosition(x, y);
					pSprite.setAnchorPoint(1.0f, 1.0f);
					pSprite.setFlipX(true);
				}
			}
			super.visit(gl, fScale);
			if(m_bFlip) {
				for(int i = 0, nSize = pResult.getChildren().size(); i < nSize; i++) {
					CCSprite pSprite = (CCSprite) pResult.getChildren().get(i);
					float x = -pSprite.getPosition().x;
					float y = pSprite.getPosition().y;
					pSprite.setPosition(x, y);
					pSprite.setAnchorPoint(0.0f, 1.0f);
					pSprite.setFlipX(false);
				}
			}
		}
		
		public void SetFlip() {
			m_bFlip = true;
		}
		
		public void SetHelp(float fTime) {
			CreateHelpMark(m_PosXY.x, m_PosXY.y, fTime, m_nScream);
		}
	}
	
	class CResultNumNode extends CJunFontEffect {
		public CResultNumNode(SpriteManager.STSpriteData SpriteData, float PosX, float PosY) {
			super(SpriteData, PosX, PosY);
			
		}
		
		/**
		 * Right-bottom anchor so each digit hangs left of its x.
		 */
		void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setAnchorPoint(1.0f, 0.0f);
			super.visit(gl, fScale);
		}
		
		/**
		 * Loops forever and never returns false. The owner clears the list to remove these nodes.
		 */
		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;
			}
			return true;
		}
	}
	
	/**
	 * One shot: when it happened and where.
	 */
	class CShooted {
		float fX = 0, fY = 0, fShootedTime = 0;
		public CShooted(float fTime, float X, float Y) {
			this.fShootedTime = fTime;
			fX = X;
			fY = Y;
		}
	}
	
	class CResult extends CJunAniSprite {
		float			fTime			= 0f;
		int				nOneKillPoint	= 0;
		int				nStatPoint		= 0;
		int nStep = 0;
		float fStepCount = 0;
		int m_nMedalCount = 0;
		int m_nScore = 0;
		List<CResultNumNode> listResultNum = new LinkedList<CResultNumNode>();
		List<CCLabelAtlas> listResultNum2 = new LinkedList<CCLabelAtlas>();
		
		/* CResult 설정
		 0번은 결과창, 1번은 결과 채우기, 2번은 클리어, 3번은 저장 후 종료
		 */
		
		public CResult(SpriteManager.STSpriteData SpriteData, float PosX, float PosY) {
			super(SpriteData, PosX, PosY);
		}
		
		void visit(GL10 gl, float fScale) {
			// From the clear animation on, the last frame of the fill animation stays drawn as the
			// backdrop. The clear animation is drawn on top of it after the numbers.
			if(nSelectedAni > 1) {
				CCNode pResult = aniSet.get(1).get(0);
				pResult.setPosition(m_PosXY.x, m_PosXY.y);
				pResult.visit(gl);
			}
			if(nSelectedAni <= 1) {
				super.visit(gl, fScale);
			}
			
			// Rolling digit nodes and fixed labels appear only once filling has started.
			if(nStep > 0) {
				for(int i =0, nSize = listResultNum.size(); i < nSize; i++) {
					listResultNum.get(i).visit(gl, 1);
				}
				for(int i =0, nSize = listResultNum2.size(); i < nSize; i++) {
					listResultNum2.get(i).visit(gl);
				}
			}
			
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			if(nSelectedAni > 1) {
				super.visit(gl, fScale);
			}
		}
		
		void Init() {
			nSelectedAni	= 0;
			nFrameCount		= 0;
			fTime			= 0f;
			nOneKillPoint	= 0;
			nStatPoint		= 0;
			nStep = 0;
			fStepCount = 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			listResultNum.clear();
			listResultNum2.clear();
			
			for(int i = 0; i < 20; i++) {
				// Keys are (stage+1)*100 plus 0 to 19, so stage 0 reads 100 to 119. Each counted
				// item is moved from state 3 to 1 so it is only counted once.
				UserInfo.CBottleItemInfo base = UserInfo.listBottleItemInfo.get(((layerThis.m_nStage + 1) * 100) + i);
				if(base != null) {
					if(base.m_byType == 0) {
						UserInfo.CStatItemInfo pItem = (UserInfo.CStatItemInfo)base;
						if(pItem.m_byState == 3) {
							nStatPoint++;
							pItem.m_byState = 1;
						}
					} else if(base.m_byType == 1) {
						UserInfo.COPItemInfo pItem = (UserInfo.COPItemInfo)base;
						if(pItem.m_byState == 3) {
							nOneKillPoint += pItem.m_nScore;
							pItem.m_byState = 1;
						}
					}
				}
			}
		}
		
		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				// The result window animation plays once, then switches to fill and creates one
				// rolling digit per cipher of the one-kill count, 12 px apart.
				if(nSelectedAni == 0) {
					nSelectedAni = 1;
					nStep = 1;
					for(int i =0, nSize = CJunMath.GetCiphers(layerThis.nOneKillCount); i < nSize; i++) {
						CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12) - 19, m_PosXY.y + 235 - 97 + 9);
						listResultNum.add(pNode);
					}
					
					nOneKillPoint	= 0;
					nStatPoint		= 0;
					// Counters are reset and the scan repeated here. Init has already moved state
					// 3 items to state 1, so this only counts items that reached state 3 after
					// Init.
					for(int i = 0; i < 20; i++) {
						UserInfo.CBottleItemInfo base = UserInfo.listBottleItemInfo.get(((layerThis.m_nStage + 1) * 100) + i);
						if(base != null) {
							if(base.m_byType == 0) {
								UserInfo.CStatItemInfo pItem = (UserInfo.CStatItemInfo)base;
								if(pItem.m_byState == 3) {
									nStatPoint++;
									pItem.m_byState = 1;
								}
							} else if(base.m_byType == 1) {
								UserInfo.COPItemInfo pItem = (UserInfo.COPItemInfo)base;
								if(pItem.m_byState == 3) {
									nOneKillPoint += pItem.m_nScore;
									pItem.m_byState = 1;
								}
							}
						}
					}
				} else if(nSelectedAni == 2) {
					nSelectedAni = 3;
					
				}
				nFrameCount = 0;
			}
		
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			pResult.setAnchorPoint(0.0f, 0.0f);
			
			// About one second into the save and exit animation, both save files are written.
			// Returning false ends this sprite.
			if(nSelectedAni == 3) {
				fTime += fElapsedTime;
				if(fTime >= 1) {
					UserInfo.FileSave();
					UserInfo.FileSaveBottleState();
					return false;
				}
			}
			
			if(nSelectedAni == 1) {
				fStepCount += fElapsedTime;
				
				if(nStep == 1) {
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					// After one second the rolling digits are swapped for a fixed label. The next
					// value's digits are then started, one row lower.
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + layerThis.nOneKillCount, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 1.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(layerThis.nOneKillCount) * 12) - 1) - 19, m_PosXY.y + 235 - 97 + 9);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						for(int i =0, nSize = CJunMath.GetCiphers(layerThis.nMaxCombo); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12) - 43, m_PosXY.y + 235 - 97 - 27 + 9);
							listResultNum.add(pNode);
						}
						nStep = 2;
						fStepCount = 0;
					}
				} else if(nStep == 2) {
					// fStepCount was already advanced above, so this step and the later ones
					// accumulate twice per frame. They finish after about half of the nominal
					// time.
					fStepCount += fElapsedTime;
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + layerThis.nMaxCombo, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 1.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(layerThis.nMaxCombo) * 12) - 1) - 43, m_PosXY.y + 235 - 97 - 27 + 9);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						
						// Each difficulty adds a tier value for counts of 1, 2-5, 6-10, 11-20 and
						// 21 or more. The tiers start at 1, 2, 3 and 4 for easy to extreme. For
						// example, easy 7 and hard 1 give 3+3, and 4 one-kills times combo 3 add
						// 12, for a total of 18.
						if(layerThis.nEasyScore >= 21)  {
							m_nScore += 5;
						} else if(layerThis.nEasyScore >= 11) {
							m_nScore += 4;
						} else if(layerThis.nEasyScore >= 6) {
							m_nScore += 3;
						} else if(layerThis.nEasyScore >= 2) {
							m_nScore += 2;
						} else if(layerThis.nEasyScore == 1) {
							m_nScore += 1;
						}
						
						if(layerThis.nNormalScore >= 21)  {
							m_nScore += 6;
						} else if(layerThis.nNormalScore >= 11) {
							m_nScore += 5;
						} else if(layerThis.nNormalScore >= 6) {
							m_nScore += 4;
						} else if(layerThis.nNormalScore >= 2) {
							m_nScore += 3;
						} else if(layerThis.nNormalScore == 1) {
							m_nScore += 2;
						}
						
						if(layerThis.nHardScore >= 21)  {
							m_nScore += 7;
						} else if(layerThis.nHardScore >= 11) {
							m_nScore += 6;
						} else if(layerThis.nHardScore >= 6) {
							m_nScore += 5;
						} else if(layerThis.nHardScore >= 2) {
							m_nScore += 4;
						} else if(layerThis.nHardScore == 1) {
							m_nScore += 3;
						}
						
						if(layerThis.nExtremeScore >= 21)  {
							m_nScore += 8;
						} else if(layerThis.nExtremeScore >= 11) {
							m_nScore += 7;
						} else if(layerThis.nExtremeScore >= 6) {
							m_nScore += 6;
						} else if(layerThis.nExtremeScore >= 2) {
							m_nScore += 5;
						} else if(layerThis.nExtremeScore == 1) {
							m_nScore += 4;
						}
						
						m_nScore += layerThis.nOneKillCount * layerThis.nMaxCombo;
						
						// Added to the global score exactly once, when step 2 ends.
						UserInfo.nScore += m_nScore;
						
						for(int i =0, nSize = CJunMath.GetCiphers(m_nScore); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12) - 39, m_PosXY.y + 235 - 97 - 54 + 11);
							listResultNum.add(pNode);
						}
						
						nStep = 3;
						fStepCount = 0;
					}
				} else if(nStep == 3) {
					fStepCount += fElapsedTime;
					
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + m_nScore, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 0.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(m_nScore) * 12) - 1) - 39, m_PosXY.y + 235 - 97 - 54 + 11);
						listResultNum2.add(pFont);

						listResultNum.clear();
						for(int i =0, nSize = CJunMath.GetCiphers(nOneKillPoint); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12), m_PosXY.y + 235 - 97 - 81 + 8);
							listResultNum.add(pNode);
						}
						nStep = 4;
						fStepCount = 0;
					}
				} else if(nStep == 4) {
					fStepCount += fElapsedTime;
					
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + nOneKillPoint, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 0.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(nOneKillPoint) * 12) - 1), m_PosXY.y + 235 - 97 - 81 + 8);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						for(int i =0, nSize = CJunMath.GetCiphers(nStatPoint); i < nSize; i++) {
							CResultNumNode pNode = new CResultNumNode(ResultNumSpriteData, m_PosXY.x + 163 - (i * 12), m_PosXY.y + 235 - 97 - 108 + 8);
							listResultNum.add(pNode);
						}
						nStep = 5;
						fStepCount = 0;
					}
				} else if(nStep == 5) {
					fStepCount += fElapsedTime;
					
					for(int i = 0,nSize = listResultNum.size(); i < nSize; i++) {
						listResultNum.get(i).FrameMove(fElapsedTime);
					}
					
					if(fStepCount >= 1) {
						CCLabelAtlas pFont = CCLabelAtlas.label("" + nStatPoint, "sorce/result_font.png", 12, 16, '0');
						pFont.setAnchorPoint(1.0f, 0.0f);
						pFont.setPosition(m_PosXY.x + 163 + 6 - ((CJunMath.GetCiphers(nStatPoint) * 12) - 1), m_PosXY.y + 235 - 97 - 108 + 8);
						listResultNum2.add(pFont);
						
						listResultNum.clear();
						nStep = 6;
						fStepCount = 0;
					}
				} else if(nStep == 6)  {// 사용자가 터치하던 시간 초과시 끝남.
					fStepCount += fElapsedTime;
					// Timeout and touch both commit the points and switch to animation 2. Both
					// require animation 1, so the points are added only once.
					if(fStepCount >= 3f) {
						UserInfo.nStatPoint += nStatPoint;
						UserInfo.nOneKillPoint += nOneKillPoint;
						nSelectedAni = 2;
						
						float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_success, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
					}
				}
			}
			return true;
		}
		
		void SetTouchEvent(MotionEvent event) {
			// A touch ends the result screen only in step 6, after fStepCount reaches 1.
			if(nSelectedAni == 1 && nStep >= 6 && fStepCount >= 1f) {
				UserInfo.nStatPoint += nStatPoint;
				UserInfo.nOneKillPoint += nOneKillPoint;
				nSelectedAni = 2;
				
				float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_success, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
			}
		}
	}
	
	class CScopeDelay extends CJunAniSprite {
		float m_fScale = 1.0f;
		float m_fSpeed = 0.0f;
		float m_fFrameCount = 0.0f; 
		
		public CScopeDelay(SpriteManager.STSpriteData SpriteData, float fScale, float fPosX, float fPosY) {
			super(SpriteData, fPosX, fPosY);
			m_fScale = fScale;
		}
		
		boolean FrameMove(float fElapsedTime) {
			// Advances 31 frames per second times m_fSpeed. Once frame 31 is reached, the speed is
			// forced to 1.
			m_fFrameCount += m_fSpeed * fElapsedTime * 31f;
			nFrameCount = (int) m_fFrameCount;
			if(nFrameCount >= 31) {
				m_fSpeed = 1f;
			}
			// When animation 0 wraps, speed drops to 0, which hides the sprite until SetDelay is
			// called again.
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni == 0) {
					m_fSpeed = 0f;
				}
				nFrameCount = 0;
				m_fFrameCount = 0f;
			}
			
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			pResult.setAnchorPoint(0.0f, 0.0f);
			pResult.setScale(m_fScale);
			
			return true;
		}
		
		/**
		 * Restarts from frame 0. A speed of 0 or less keeps the sprite hidden.
		 */
		public void SetDelay(float fSpeed) {
			m_fSpeed = fSpeed;
			nFrameCount = 0;
			m_fFrameCount = 0f;
		}
		
		public void visit(GL10 gl, float fScale) {
			if(m_fSpeed > 0) {
				super.visit(gl, fScale);
			}
		}
	}
	
	
	class CScopeASprite extends CJunAniSprite {
		float m_fScale = 1.0f;
		public CScopeASprite(SpriteManager.STSpriteData SpriteData, float fScale, float fPosX, float fPosY) {
			super(SpriteData, fPosX, fPosY);
			m_fScale = fScale;
		}
		
		boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			// Animation 1 plays once and then falls back to looping animation 0.
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni == 1) {
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		public void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			pResult.setScale(m_fScale);
			super.visit(gl, fScale);
		}
	}
	
	CJunImage_2Pieces m_BG;

	AimLayer aimLayer;
	
	class CReloadMarkEffect extends CJunFontEffect {
		int m_nLimitLoop = 0;
		public CReloadMarkEffect(SpriteManager.STSpriteData SpriteData, float PosX, float PosY) {
			super(SpriteData, PosX, PosY);
		}
		public boolean FrameMove(float fElapsedTime) {
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;
				// Plays three full loops and then asks to be removed. The counter is reset so the
				// effect can be reused.
				m_nLimitLoop++;
				if(m_nLimitLoop >= 3) {
					m_nLimitLoop = 0;
					return false;
				}
			}
			
			return true;
		}
		void visit(GL10 gl, float fScale) {
			CCNode pResult = aniSet.get(nSelectedAni).get(nFrameCount);
			float x = aimLayer.getPosition().x;
			// Drawn 80 units above the aim position, ignoring its own position and the scale.
			float y = aimLayer.getPosition().y + 80;
			
			pResult.setPosition(x, y);
			if(pResult != null) {
				pResult.visit(gl);
			}
		}
	}
}
