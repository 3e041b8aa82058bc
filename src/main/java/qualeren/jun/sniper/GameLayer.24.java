package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

public class GameLayer extends CJunLayer
{
	class CJunImage_2Pieces
	{
		boolean	 m_bShake;
		
		CCTexture2D[] textures;
		CGAffineTransform transform_; 
		float[] transformGL_;
		FloatBuffer texCoords;
		FloatBuffer vertexes;
		FloatBuffer colors;
		
		float m_fOrgScrollX = 0;
		float m_fOrgScrollY = 0;
		
		float fWidth = 800.0f;
		float fHeight = 480.0f;
		
		float fTileX = 512.0f;
		float fTileY = 512.0f;
		
		public CJunImage_2Pieces()
		{
			textures = new CCTexture2D[2];
		}
		
		public void CreateMesh()
		{
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();
			
			// Eight vertices (two 4-vertex strips): 16 UV floats, 24 xyz floats and 32 RGBA
			// floats, all white.
			texCoords = BufferProvider.createFloatBuffer(8*2);
			vertexes = BufferProvider.createFloatBuffer(12*2);			
			colors = BufferProvider.createFloatBuffer(32);
		
			// Set colours
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			colors.put(1.0f);
			
			colors.position(0);
	        
			vertexes.position(0);
	        // ##########################################
	        
	        vertexes.put(0);
	        vertexes.put(fHeight);						// 0.0f,	480.0f,  0.0f to left 
	        vertexes.put(0);
	        
	        vertexes.put(0);
	        vertexes.put(0);							// 0.0f,	 0.0f,   0.0f to left 
	        vertexes.put(0);
	        
	        // ---
	        vertexes.put(fTileX);						// 512.0f,	480.0f, 0.0f 
	        vertexes.put(fHeight);
	        vertexes.put(0);
	        
	        vertexes.put(fTileX);
	        vertexes.put(0);							// 512.0f,	 0.0f,  0.0f
	        vertexes.put(0);
	        
	        // ---
	        vertexes.put(fTileX);						// 512.0f,	480.0f, 0.0f 
	        vertexes.put(fHeight);
	        vertexes.put(0);
	        
	        vertexes.put(fTileX);
	        vertexes.put(0);							// 512.0f,	 0.0f,  0.0f
	        vertexes.put(0);
	        
	        vertexes.put(fWidth);						// 800.0f, 480.0f, 0.0f 
	        vertexes.put(fHeight);
	        vertexes.put(0);
	        
	        vertexes.put(fWidth);
	        vertexes.put(0);							// 800.0f,  0.0f, 0.0f
	        vertexes.put(0);
	        
	        vertexes.position(0);
	        // ##########################################
	        // Set points in Binded texture co-ordinates
	        // 0  2
	        // 1  3
	        // #########################################
	        
	        float fUVOffX = fWidth;
	        float fUVOffY = fHeight;
	        
	        // Fractions of the 512x512 tiles actually covered: V = 480/512 = 0.9375, U of the
	        // second tile = (800-512)/512 = 0.5625.
	        fUVOffY = 1.0f * (fUVOffY / fTileY);
	        fUVOffX = 1.0f * ((fUVOffX - fTileX) / fTileX); 
	        
	        
			// First quad maps the whole width of texture 0; the second quad uses only the left
			// 0.5625 of texture 1, so the two pieces meet without stretching.
			texCoords.put(0, 0.0f);		texCoords.put(1, 0.0f);		texCoords.put(2, 0.0f);		texCoords.put(3, fUVOffY);
			texCoords.put(4, 1.0f);		texCoords.put(5, 0.0f);		texCoords.put(6, 1.0f);		texCoords.put(7, fUVOffY);
			
			texCoords.put(8, 0.0f);		texCoords.put(9, 0.0f);		texCoords.put(10, 0.0f);	texCoords.put(11, fUVOffY);
			texCoords.put(12, fUVOffX);	texCoords.put(13, 0.0f);    texCoords.put(14, fUVOffX);	texCoords.put(15, fUVOffY);
			
			texCoords.position(0);
			// #########################################
			
			fShakeXs[0] = -40.0f; fShakeYs[0] = -15.0f;
			fShakeXs[1] = 46.0f; fShakeYs[1] = 8.0f;
			fShakeXs[2] = -3.0f; fShakeYs[2] = 4.0f;
			fShakeXs[3] = -1.0f; fShakeYs[3] = 2.0f;
			fShakeXs[4] = -1.0f; fShakeYs[4] = 2.0f;
			fShakeXs[5] = -1.0f; fShakeYs[5] = -1.0f;		
		}
		
		public void visit(GL10 gl, float fOrgScale, float fScale)
		{
			// Keeps the zoom centred on the aim point: with aim x = 400 and scale 2, the layer
			// shifts left by 400.
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
	    	float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			
			gl.glPushMatrix();
			
			transform_.setToIdentity();
			
			
			if(m_bShake)
			{
				// Centres the 800x480 image on screen, then adds the shake step and the clamped
				// scroll, all multiplied by the zoom.
				transform_.translate((width / 2 - fWidth / 2 + fShakeXs[m_nShakeCount]) * fScale - fOffX + m_fOrgScrollX * fScale,
						(height / 2 - fHeight / 2 + fShakeYs[m_nShakeCount]) * fScale - fOffY + m_fOrgScrollY * fScale);
			}
			else
			{
				transform_.translate((width / 2 - fWidth / 2) * fScale - fOffX + m_fOrgScrollX * fScale,
						(height / 2 - fHeight / 2) * fScale - fOffY + m_fOrgScrollY * fScale);
			}
			transform_.scale(fScale, fScale);
			
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			
			gl.glMultMatrixf(transformGL_, 0);
			
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
	        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
	        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
	        // Vertices 0-3 are drawn with texture 0 and vertices 4-7 with texture 1; both draws
	        // share the pointers set above.
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	        
	        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);
			
	        gl.glPopMatrix();
		}
		int m_nShakeCount = 0;
		
		float[] fShakeXs = new float[6];
		float[] fShakeYs = new float[6];
		
		public void SetShake(boolean bShake)
		{
			m_bShake = bShake;
			
			if(m_bShake)
			{
				m_nShakeCount ++ ;
				// Clamp keeps the index inside the six-entry shake tables.
				if(m_nShakeCount >= 5)
				{
					m_nShakeCount = 5;
				}
			}
			else
			{
				m_nShakeCount = 0;
			}
		}
		
		public void Release()
		{

		}
		
		public void Scroll(CGPoint vec)
		{
			m_fOrgScrollX += vec.x;
			m_fOrgScrollY += vec.y;
			
			// Scroll is limited to half of the image's excess over the screen: on a 640-wide
			// screen, x stays within plus or minus 80.
			float fLimitX = (fWidth - width) / 2;
			float fLimitY = (fHeight - height) / 2;
			
			if(m_fOrgScrollX <= -fLimitX)
				m_fOrgScrollX = -fLimitX;
			if(m_fOrgScrollX >= fLimitX)
				m_fOrgScrollX = fLimitX;
			
			if(m_fOrgScrollY <= -fLimitY)
				m_fOrgScrollY = -fLimitY;
			if(m_fOrgScrollY >= fLimitY)
				m_fOrgScrollY = fLimitY;
		}
	}

	
	class CLight extends CJunAniSprite
	{
		public CLight(SpriteManager.STSpriteData data, float fX, float fY, float fZ)
		{
			super(data, fX, fY);
			m_fPosZ = fZ;
		}
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX = aimLayer.getPosition().x * (fScale - 1.0f);
	    	float fOffY = aimLayer.getPosition().y * (fScale - 1.0f);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			
			// Uses the same zoom offset as the background and adds its scroll, so the light stays
			// fixed to the image.
			if(node != null)
				node.setPosition(m_PosXY.x * fScale - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
			
			super.visit(gl,fScale);
		}
		
		boolean isHit(float fX, float fY)
		{
			int n = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			
			for(int i = 0; i < n; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				float x1, y1, x2, y2;
				// Area rectangles grow downward from the sprite position: y1 is the top edge and
				// y2 = y1 - dy. Points on an edge do not count as a hit.
				x1 = rect.x + m_PosXY.x;
				y1 = m_PosXY.y - rect.y;
				
				x2 = x1 + rect.dx;
				y2 = y1 - rect.dy;
				
				if(fX > x1 && fX < x2 && fY < y1 && fY > y2)
				{
					return true;
				}
			}
			return false;
		}
		
		void Hit(float fDamage)
		{
			// Only the intact light (animation 0) reacts. Later hits do nothing, so the traps and
			// the sound are added once.
			if(nSelectedAni == 0)
			{
				bNightMode = true;
				nSelectedAni = 1;
				nFrameCount = 0;
				listTargetMark.clear();
				
				// Trap layouts exist only for stages 0, 5 and 10; other stages just switch to
				// night mode.
				switch(layerThis.m_nStage)
				{
				case 0:
					listTrap.add(new CTrap(Trap1SpriteData, width / 2, height-238+37, -590));
					break;
				case 5:
					for(int i = 0; i < 4; i++)
					{
						listTrap.add(new CTrap(Trap1SpriteData, width / 5 * (i + 1), height-238+37, -590));
					}
					
					break;
				case 10:
					for(int i = 0; i < 4; i++)
					{
						listTrap.add(new CTrap(Trap1SpriteData, width / 5 * (i + 1), height-238+37, -590));
					}
					
					listTrap.add(new CTrap(Trap1SpriteData, width / 3, height-318+37, -500));
					listTrap.add(new CTrap(Trap1SpriteData, width - width / 3, height-318+37, -500));
					break;
					
				}
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				
				sound_pool.play(sound_grassbreak, fVolume, fVolume, 0, 0, 1.0f);			
				
				crashedLight = new CCrashedLight(CrashedLightData, m_PosXY.x, m_PosXY.y, m_fPosZ);
			}
		}

		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// The intact animation loops. Returning false tells the caller the broken
				// animation has finished.
				if(nSelectedAni != 0)
				{
					return false;
				}
				else
				{
					nFrameCount = 0;
				}
			}
			
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}
	}
	class CStageState_EncounterNode
	{
		int nPos;
		int nEnemyType;
		int nCount;
		int nTurm;
		
		public CStageState_EncounterNode(int nEncounter)
		{
			// Decimal-packed encounter: position, enemy type, count, interval
			if(nEncounter != 0)
			{
				nPos = nEncounter / 1000000;
				nEnemyType = (nEncounter % 1000000) / 10000;
				nCount = (nEncounter % 10000) / 100;
				nTurm = nEncounter % 100;
			}
		}
	};
	
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes;
		
		public CStageState(String strPath)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			byte[] byData = Filemanager.getdata(strPath);
			
			Filemanager.InitOffset();
			
			// The file is read in order from Filemanager's shared offset: an int record count,
			// then per record three shorts, eight packed encounter ints and a wind short.
			int nLength = Filemanager.getInt(byData);
			
			for(int i = 0; i < nLength; i++)
			{
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				
				for(int nEnCount = 0; nEnCount < 8; nEnCount++)
				{
					int nEnNode = Filemanager.getInt(byData);
					CStageState_EncounterNode node = new CStageState_EncounterNode(nEnNode);
					
					nodes[nEnCount] = node;
				}
				int nWind = Filemanager.getShort(byData);
				CStageState_SubStageNode newNode = new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind);
				
				listStageNodes.add(newNode);
			}
		}
	}
	class CMissionTitleEffect extends CJunAniSprite
	{
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			
			super.visit(gl, fScale);
		}
		
		public CMissionTitleEffect(SpriteManager.STSpriteData data, float fX, float fY)
		{
			super(data, fX, fY);
		}
		float fTime = 0;
		
		public void SetStage(int nStage)
		{
			int m = aniSet.size();
			
			for(int j = 0; j < m; j++)
			{
				int n = aniSet.get(j).size();
				for(int i = 0; i < n; i++)
				{
					CCNode frame = aniSet.get(j).get(i);
					// Children 1 and 3 of every frame get the stage's images, loaded as
					// "sprite/<res>.png".
					CCSprite sprite= (CCSprite)frame.getChildren().get(3);
					
					int nRes = spm.getAvatarRes(m_data, 3, nStage);
					
					sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes + ".png"));
					
					sprite= (CCSprite)frame.getChildren().get(1);
					
					nRes = spm.getAvatarRes(m_data, 1, nStage);
					
					sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+nRes + ".png"));
				}
			}
		}
		
		@Override
		boolean FrameMove(float fElapsedTime)
		{
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 0)
				{
					nSelectedAni = 1;
				}
				else if(nSelectedAni == 1)
				{
					// Time is added once per pass through animation 1, not once per frame, so that
					// animation repeats until the summed passes reach one second.
					fTime += fElapsedTime;
					if(fTime >= 1.0f)
						nSelectedAni = 2;
				}
				else if(nSelectedAni == 2)
				{
					// Animation 0 plays once, animation 1 repeats, and animation 2 plays once,
					// then the effect reports that it is done.
					return false;
				}
				
				nFrameCount = 0;
			}
			
			return true;
		}
	}
	
	/**
	 * The base class does nothing. Subclasses supply spawning, cleanup and the next sub-stage.
	 */
	class CMonsterCreater
	{
		float[] fCreateTimes;
		int nCreateTimeCount;
		
		public CMonsterCreater()
		{
			nCreateTimeCount = 0;
			fCreateTimes = new float[8];
		}
		public void CreateMonster(int nNum)
		{
			
		}
		
		public void Release()
		{
			
		}
		
		public boolean isAllKill()
		{
			return false;
		}
		
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
			
		}
		
		public void RestoreSavedInstanceState(Bundle inState)
		{
			
		}
	}
	
	class CMonsterCreater_HEX extends CMonsterCreater
	{	
		int[] nCreateCounts;
		
		CStageState m_state = null;
		int m_nSubStage;
		
		public CMonsterCreater_HEX(CStageState state, int nSubStage)
		{
			super();
			
			nCreateCounts = new int[8];
			
			m_nSubStage = nSubStage;
			m_state = state;
			
			int i;
			
			// Clears any timers left by the previous creator before this sub-stage schedules its
			// own under the same names.
			for(i = 0; i < 8; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			
			for(i = 0; i < 8; i++)
			{
				CStageState_EncounterNode node =  state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				
				// Each slot spawns on its own timer, with nTurm as the interval. Slots with no
				// interval are never scheduled.
				if(node.nTurm > 0)
				{
					fCreateTimes[i] = node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);
				}
				else
				{
					fCreateTimes[i] = 0.0f;
				}
			}
		}
		
		public CMonsterCreater NextCreater()
		{
			Release();
			return null;
		}
		
		public void Release()
		{
			int i;
			
			for(i = 0; i < 8; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			
			for(i = 0; i < 8; i++)
			{
				fCreateTimes[i] = 0.0f;
			}
			
			ReleaseAllEnemyInstance();
		}
		
		public boolean isAllKill() 
		{
			for(int i = 0; i < 8; i++)
			{
				CStageState_EncounterNode node =  m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				
				// A sub-stage is finished only when every slot has spawned its full count and no
				// enemy is left alive.
				if(nCreateCounts[i] < node.nCount)
					return false;
			}
			
			return IsAllKillEnemy();
		}
		
		public void CreateMonster(int nNum)
		{
			CStageState_EncounterNode node =  m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[nNum];
			
			// Calls after the slot's count is reached do nothing. nPos is 1-based into the stage's
			// spawn and target points.
			if(nCreateCounts[nNum] < node.nCount)
			{
				CreateEnemy(node.nEnemyType,
						stage.ptPos[node.nPos - 1].x,
						stage.ptPos[node.nPos - 1].y,
						stage.ptPos[node.nPos - 1].z,
						stage.ptTarget[node.nPos - 1].x,
						stage.ptTarget[node.nPos - 1].y
						);
				
				nCreateCounts[nNum]++;
			}
		}
	}
	class CMonsterCreater_Stage10_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_1(CStageState state)
		{
			super(state, 0);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// Each creator in this chain loads the next sub-stage index (0 through 10). Release
			// runs first so its timers and enemies are gone before the next one starts.
			return new CMonsterCreater_Stage10_2(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_2(CStageState state)
		{
			super(state, 1);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_3(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_3(CStageState state)
		{
			super(state, 2);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_4(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_4(CStageState state)
		{
			super(state, 3);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_5(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_5(CStageState state)
		{
			super(state, 4);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// Night mode is switched on before sub-stage 5 begins.
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage10_6(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_6(CStageState state)
		{
			super(state, 5);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			return new CMonsterCreater_Stage10_7(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_7(CStageState state)
		{
			super(state, 6);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_8(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_8(CStageState state)
		{
			super(state, 7);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_9(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_9(CStageState state)
		{
			super(state, 8);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_10(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_10(CStageState state)
		{
			super(state, 9);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage10_11(m_state);
		}
	}
	
	class CMonsterCreater_Stage10_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage10_11(CStageState state)
		{
			super(state, 10);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// The end of the chain marks mission 9 with state 2 and moves mission 10 from 0 to 1.
			// Returning null means there is no further sub-stage.
			if(UserInfo.MissionStageInfo[9].nState != 2)
			{
				UserInfo.MissionStageInfo[9].nState = 2;
				
				if(UserInfo.MissionStageInfo[10].nState == 0)
					UserInfo.MissionStageInfo[10].nState = 1;
			}
			
			return null;
		}
	}
	
	class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage11_1(CStageState state)
		{
			super(state, 0);
		}
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// A flipped person is added between sub-stages 0 and 1 of this stage.
			CPerson person = new CPerson(PersonSpriteData, 36, 431, -600, 0, 0);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			return new CMonsterCreater_Stage11_2(m_state);
		}
	}
	
	CJunImage_2Pieces m_BG;
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	
	CCrashedLight crashedLight = null;
	
	boolean bNightMode = false;
	
	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData Trap1SpriteData;
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	
	CStage stage = null;
	int m_nStage = 0;
	
	int sound_grassbreak;
	
	GameLayer layerThis;
	
	SpriteManager spm;
	
	AimLayer aimLayer;
};
