package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

public class TraningLayer extends CJunLayer
{
	//타겟
	class CTargetDrum extends CJunAniSprite
	{
		float m_fOrgScale = 0.0625f;
		float m_fDisScale = 0.0f;
		float m_fTargetX = 0.0f;
		float m_fTargetY = 0.0f;
		CTargetMark mark = null;
		
		int nNum = 0;
		
		public CTargetDrum(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			// The drum spawns 100 units above its resting point and falls 300 units per second in
			// FrameMove, so it lands after about a third of a second.
			super(data, fX, 100.0f + fY);
			
			m_fTargetX = fX;
			m_fTargetY = fY;
			
			// Drums placed lower on screen sit slightly further back. With height 480, fY 80 and
			// fZ -250: length 400, depth -246, distance scale 500/246 ≈ 2.03. The depth must not
			// come out as 0.
			float fLength = TraningLayer.this.height - fY;
			m_fPosZ = fZ + fLength * 0.01f;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
			
			CGPoint aimpos = aimLayer.getPosition();
			
			// Scaling about the aim point keeps it fixed on screen: pos*s - (s-1)*aim = aim +
			// (pos-aim)*s. With s 2, aim 400 and pos 500, the result is 600.
			float fVecX = (fScale - 1.0f) * aimpos.x;
			float fVecY = (fScale - 1.0f) * aimpos.y;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			if(frame != null)
			{
				frame.setPosition(m_PosXY.x * fScale - fVecX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fVecY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			super.visit(gl, fScale);
		}
		
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
		
		boolean isHit(float fX, float fY)
		{
			// The half-extents 44 and 64 shrink with the sprite scale. At distance scale 2 they
			// become 5.5 and 8. A drum only counts as hit once it has landed.
			if((Math.abs(m_PosXY.x - fX) < 44.0f * m_fOrgScale * m_fDisScale) && (Math.abs(m_PosXY.y - fY) < 64.0f * m_fOrgScale * m_fDisScale))
			{
				if(m_PosXY.y <= m_fTargetY)
				{
					return true;
				}
			}
			
			return false;
		}
		
		void Hit(float fDamage)
		{
			// Animation 1 is the explosion. FrameMove ends the drum when it runs out, and no new
			// mark is made while it plays.
			nSelectedAni = 1;
			
			//이젓 쐈는지 체크.
			if(SetTrainingOPRESERV(nNum))
			{
				//안쐈다면 이지(eazy) OP를 올려준다.
				layerThis.nEasyOP++;
			}
			
			//일단 이지(eazy) 포인트를 올린다.
			layerThis.nEasyScore++;
			
			float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_drumexp, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
			
			CVibratorManager.SetVibe(300L);
			
			DelMark();
		}

		@Override
		boolean FrameMove(float fElapsedTime)
		{
			//위치를 계속 갱신한다
			m_PosXY.y -= fElapsedTime * 300;
			// Clamping at the target row is what enables hits and creates the mark, once per drum,
			// 30 units above.
			if(m_PosXY.y <= m_fTargetY)
			{
				m_PosXY.y = m_fTargetY;
				if(nSelectedAni == 0)
				{
					if(mark == null)
					{
						mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30.0f);
						listTargetMark.add(mark);
					}
				}
			}
			
			nFrameCount++;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				//1의 애니메이션 이면 다 찍었음으로 죽는다
				if(nSelectedAni == 1)
				{
					// Only a training OP entry in state 3 drops a seed. It is worth 25 in stage 4
					// and 5 elsewhere.
					UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(nNum);
					if(info != null)
					{
						if((info.m_byState == 3))
						{
							COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y);
							
							if(layerThis.m_nStage == 4)
								effect.SetNum(25);
							else
								effect.SetNum(5);
								
							listOPSeed.add(effect);
						}
					}

					m_attain.AddKillCount();
					// Returning false ends this drum after its explosion has played once.
					return false;
				}
				
				// The idle animation loops.
				nFrameCount = 0;
			}
			
			CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
			frame.setPosition(m_PosXY.x, m_PosXY.y);
			frame.setAnchorPoint(0, 0);
			
			return true;
		}
	}
	
	//타겟 위에 붙는 마크.
	class CTargetMark
	{
		CCSprite sprite;
		
		int nTargetMarkFrameCount =  0;
		HashMap<Integer, CCNode> TargetMarkFrames = new HashMap<Integer, CCNode>();
		
		float m_fPosX, m_fPosY;
		
		public CTargetMark(float fPosX, float fPosY)
		{
			for(int i=0;i<TargetMarkSpriteData.pAni[0].frameLinkCount;i++)
			{
				CCNode node = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, node);
			}
			
			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(fPosX, fPosY);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);
			m_fPosX = fPosX;
			m_fPosY = fPosY;
		}
		
		void visit(GL10 gl)
		{
			CCNode frame = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(frame != null)
			{
				// Marks follow the background scroll but ignore the zoom scale.
				frame.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);
			}
			if(frame != null) frame.visit(gl);
		}
		
		boolean FrameMove(float fElapsedTime)
		{
			nTargetMarkFrameCount++;
			if(nTargetMarkFrameCount >= TargetMarkFrames.size())
			{
				nTargetMarkFrameCount = 0;
			}
			
			CCNode frame = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(frame != null)
			{
				frame.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);
			}
			
			return true;
		}
	}
	
	class CTargetBulletMark extends CJunAniSprite
	{
		float m_fScaleTime = 0.2f;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 1.0f;

		public CTargetBulletMark(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			super(data, fX, fY);
			
			m_fPosZ = fZ;
			
			float fDis = Math.abs(m_fPosZ);
			m_fDisScale = 500.0f / fDis;
			
			// This picks 0, 2 or 4. Each even animation is followed by the odd one after it, which
			// then loops.
			nSelectedAni = (int)(Math.random() * 3) * 2;
		}
		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			// The timer is never reset, so after the first 0.2 s the frame advances on every call.
			m_fScaleTime -= fElapsedTime;
			if(m_fScaleTime <= 0.0f)
			{
				nFrameCount++;
				
				if(nFrameCount >= aniSet.get(nSelectedAni).size())
				{
					if(nSelectedAni % 2 == 0)
						nSelectedAni++;
					
					nFrameCount = 0;
				}
				
				CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
				frame.setPosition(m_PosXY.x, m_PosXY.y);
				frame.setAnchorPoint(0.0f, 0.0f);
			}
			return true;
		}
		
		public void Scaling()
		{
			// This jumps straight to the looping odd variant without waiting for the even one to
			// finish.
			if(nSelectedAni % 2 == 0)
				nSelectedAni++;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode frame = aniSet.get(nSelectedAni).get(nFrameCount);
			
			CGPoint aimpos = aimLayer.getPosition();
			
			float fVecX = (fScale - 1.0f) * aimpos.x;
			float fVecY = (fScale - 1.0f) * aimpos.y;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			
			if(frame != null)
			{
				frame.setPosition(m_PosXY.x * fScale - fVecX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fVecY + layerThis.m_BG.m_fOrgScrollY * fScale);
			}
			
			super.visit(gl, fScale);
		}
	}
	
	//OP 씨앗 이펙트. 끝나면 OP 이펙트를 남긴다.
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;
		
		public COPSeedEffect(SpriteManager.STSpriteData data, float fX, float fY)
		{
			super(data, fX, fY);
		}
		
		@Override
		public boolean FrameMove(float fElapsedTime)
		{
			// When the seed effect ends, it leaves a crash effect carrying the same number.
			boolean bRet = super.FrameMove(fElapsedTime);
			if(!bRet)
			{
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
				effect.SetNum(m_nNum);
				TraningLayer.this.listOPEffect.add(effect);
			}
			return bRet;
		}
		
		void SetNum(int nNum)
		{
			m_nNum = nNum;
		}
	}
	
	//산
	class CMountin extends CWall
	{
		public CMountin(SpriteManager.STSpriteData data, float fX, float fY, float fZ, int nType)
		{
			super(data, fX, fY, fZ);
			nSelectedAni = nType;
		}
	}
	
	class CMonsterCreater
	{
		int nCreateTimeCount;
		float fCreateTimes[] = new float[6];
		
		public CMonsterCreater()
		{}
		
		public void CreateMonster(int nNum)
		{}
		
		public boolean isAllKill()
		{
			// The base creater never reports all killed, so ClearCheck never advances it.
			return false;
		}
		
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		
		public void Release()
		{
		
		}
		
		public synchronized void onSaveInstanceState(Bundle savedInstanceState)
		{
			
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
			
		}
	}
	
	//벽면 산등성이
	CJunImage_2Pieces m_BG;
	
	CCColorLayer m_TargetFilter;
	
	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();

			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
			
			// An 800x480 screen drawn from two 512x512 tiles.
			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512f;
			fTileY = 512f;

			CreateMesh();
		}

		@Override
		public void Release()
		{
			// These must match the paths loaded in the constructor so the cache entries are freed.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}
	
	class CStage5 extends CStage
	{
		@Override
		public void Create()
		{
			m_attain.m_nMaxKill = 20;
		}
		
		@Override
		public void PreVisit(GL10 gl)
		{
			
		}
		
		@Override
		public void SetPlay()
		{
			// The three mountain pieces share depth -250 and use animations 0, 1 and 2.
			listWall.add(new CMountin(MapObject1Data, 0, TraningLayer.this.height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, TraningLayer.this.height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, TraningLayer.this.height - 193, -250, 2));
			
			creater = new CMonsterCreater_Stage5_1();
			
			bIsPlay = true;
		}
		
		@Override
		public boolean StepedPreLoad()
		{
			// One asset loads per call, so the loading is spread over several frames.
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
				
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				break;
				
			case 2:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
				
			case 3:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
				
			case 4:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
				
			case 5:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
				
			case 6:
				// Step 6 returns true without advancing the counter, so every further call repeats
				// it.
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89, 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		@Override
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
	
		@Override
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				// Creaters only advance in scene mode 1. Running out of creaters switches to mode
				// 2 and schedules the result every 0.1 s.
				if(layerThis.nSceneMode == 1)
				{
					if(creater.isAllKill())
					{
						CMonsterCreater Ncreater = creater.NextCreater();
						creater = null;
						creater = Ncreater;
					
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult", 0.1f);
							
							//소리 실행
							float fCurrVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
							
						}
						
						// True is returned whenever a creater finishes, even if another one
						// follows.
						return true;
					}
				}	
			}
			
			return false;
		}
		
		@Override
		public void GoNextStage()
		{
			// The stage's resources are freed and the reference dropped before the base class
			// moves on.
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		@Override
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}

	int nEasyOP = 0;
	int nEasyScore = 0;
	
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	List<CWall> listWall = new LinkedList<CWall>();
	
	//OP
	LinkedList<COPSeedEffect> listOPSeed = new LinkedList<COPSeedEffect>();
	
	int nSceneMode = 0;
	
	CMonsterCreater creater;
	CStage stage = null;
	int m_nStage = 0;
	
	AudioManager m_audioManager;
	TraningLayer layerThis = null;

	SoundPool sound_pool;
	int sound_drumexp;
	int sound_pointup;
	
	//스프라이트 매니저.
	SpriteManager spm;
	
	SpriteManager.STSpriteData MapObject1Data;			//맵 오브젝트1.
	SpriteManager.STSpriteData TargetDrumSpriteData;		//타겟
	SpriteManager.STSpriteData TargetMarkSpriteData;		//타겟에 붙는 마크
	SpriteManager.STSpriteData TargetStayPannelData;		//고정형 패널
	SpriteManager.STSpriteData TargetMovePannelData;		//이동형 패널
	SpriteManager.STSpriteData TargetSpeedPannelData;		//빠른속도 패널
	SpriteManager.STSpriteData TargetBulletMarkData;
	SpriteManager.STSpriteData OPSeedSpriteData;
	
	AimLayer aimLayer;
}
