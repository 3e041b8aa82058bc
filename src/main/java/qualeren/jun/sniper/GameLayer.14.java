package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer	{

	List<CJombieHit> listJombieHit=new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss=new LinkedList<CJombieMiss>();
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	int sound_bound;

	GameLayer layerThis;
	int m_nWindDirection=0;
	

	List<CJombieA> listJombieA=new LinkedList<CJombieA>();
	     
	List<CJombieB> listJombieB=new LinkedList<CJombieB>();
	List<CJombieC> listJombieC=new LinkedList<CJombieC>();
	List<CJombieD> listJombieD=new LinkedList<CJombieD>();
	List<CJombieD_Boss20> listJombieD_Boss20=new LinkedList<CJombieD_Boss20>();
	List<CJombieE> listJombieE=new LinkedList<CJombieE>();
	List<CJombieF> listJombieF=new LinkedList<CJombieF>();
	List<CJombieG> listJombieG=new LinkedList<CJombieG>();
	List<CJombieH> listJombieH=new LinkedList<CJombieH>();
	List<CJombieI> listJombieI=new LinkedList<CJombieI>();
	List<CJombieJ> listJombieJ=new LinkedList<CJombieJ>();
	List<CJombieK> listJombieK=new LinkedList<CJombieK>();
	List<CJombieL> listJombieL=new LinkedList<CJombieL>();
	List<CJombieM> listJombieM=new LinkedList<CJombieM>();
	List<CJombieN> listJombieN=new LinkedList<CJombieN>();
	List<CJombieO> listJombieO=new LinkedList<CJombieO>();
	List<CJombieE_Boss> listJombieE_Boss=new LinkedList<CJombieE_Boss>();
	List<CJombieE_Boss22> listJombieE_Boss22=new LinkedList<CJombieE_Boss22>();
	List<CBossA_Boss24> listBossA_Boss24=new LinkedList<CBossA_Boss24>();
	List<CBossB_Boss25> listBossB_Boss25=new LinkedList<CBossB_Boss25>();

	List<CWall> listWall=new LinkedList<CWall>();

	LinkedList<CBottleItem> listItem=new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight=new LinkedList<CLight>();
	LinkedList<CTrap> listTrap=new LinkedList<CTrap>();
	LinkedList<CClockBomb> listClockBomb=new LinkedList<CClockBomb>();

	SpriteManager.STSpriteData JombieMissSpriteData;
	AimLayer aimLayer;

	/**
	 * Bullet sprite that flies away from the camera along Z. It reads the enclosing layer's target
	 * lists directly, so each frame tests against whatever targets are in them at that moment.
	 */
	class CGameLayerBullet extends CJunAniSprite{
		
		float m_fDamage=0;
		float m_fScale=0;
		float m_fSpeed=0;
		/**
		 * Range limit: the bullet is finished once its Z falls below the negative of this value.
		 */
		float m_fLimitDis=0;
		
		/**
		 * Fractional animation position, truncated into nFrameCount each frame.
		 */
		float m_fFrameCount=0;

		
		
		/**
		 * Called once per frame. Returns false once the shot is resolved (something was struck, or
		 * it passed its range limit) and true while it is still flying.
		 */
		@Override
		public boolean FrameMove(float fElapsedTime){
			UserInfo.CRifleInfo info=UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo info2=UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);

			// set when the bullet passes behind a target it lined up with
			boolean bOverLight=false;
			
			// The animation advances at 10 frames per second of game time. For example,
			// fElapsedTime 0.05 adds 0.5 per call, so the frame changes every second call. The
			// index wraps to 0 on reaching the selected animation's frame count, and the
			// accumulator is reset with it so the two stay in step.
			m_fFrameCount+=10*fElapsedTime;
			nFrameCount=(int)m_fFrameCount;
			if(nFrameCount>=aniSet.get(nSelectedAni).size()){
				nFrameCount=0;
				m_fFrameCount=0;
			}

			// Z decreases as the bullet flies, so targets farther away have smaller Z.
			m_fPosZ-=m_fSpeed*fElapsedTime;
			// Wind drifts X every frame the bullet is alive. A direction of 0 means no drift. For
			// example, direction 1, fWind 50 and fElapsedTime 0.1 move it 0.05 per frame.
			m_PosXY.x+=layerThis.m_nWindDirection*fElapsedTime*UserInfo.listStatus.get(UserInfo.nWindLV).fWind*0.01f;


			// Walls are tested first, so when a wall and a target behind it both fall inside the
			// same frame's window, the wall wins. The bullet stops there with the miss effect and
			// sound and deals no damage.
			for(int i=0; i<listWall.size(); i++){
				CWall pWall=listWall.get(i);
				if(pWall.isHit(m_PosXY.x, m_PosXY.y)){
					// A target counts as struck only when its depth lies within one frame's travel
					// of the bullet, which has already moved this frame. For example, speed 500
					// and fElapsedTime 0.02 give a 10-unit window, so a wall at Z -100 is struck
					// while the bullet is between -90 and -110. The same window is used for every
					// target below.
					if(Math.abs(m_fPosZ-pWall.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
				}
			}

			// Lights and traps are checked before any zombie, so at equal depth they absorb the
			// shot.
			for(int i=0; i<listLight.size(); i++){
				CLight pTrap=listLight.get(i);
				if(pTrap.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pTrap.m_fPosZ)<=m_fSpeed*fElapsedTime){
						// Lights are struck with 0 damage regardless of m_fDamage. Traps, bottles
						// and clock bombs below do the same.
						pTrap.Hit(0);
						return false;
					}
					else if(pTrap.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=0; i<listTrap.size(); i++){
				CTrap pTrap=listTrap.get(i);
				if(pTrap.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pTrap.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pTrap.Hit(0);
						return false;
					}
					else if(pTrap.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			// Zombie lists are walked from the last entry to the first, so within one list the
			// most recently added match takes the shot. The head test comes before the body test,
			// and because of the else-if a point inside the head region never reaches the body
			// test.
			for(int i=listJombieD.size()-1; i>-1; --i){
				CJombieD pJombie=listJombieD.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						// HP is read before HeadHit() here, so the threshold applies to HP as it
						// was before the shot. The L, E and F lists call HeadHit() first and read
						// HP afterwards.
						if(pJombie.fHP<5){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieH.size()-1; i>-1; --i){
				CJombieH pJombie=listJombieH.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<8){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			
			for(int i=listJombieC.size()-1; i>-1; --i){
				CJombieC pJombie=listJombieC.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<6){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}			

			for(int i=listJombieB.size()-1; i>-1; --i){
				CJombieB pJombie=listJombieB.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<3){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieO.size()-1; i>-1; --i){
				CJombieO pJombie=listJombieO.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<12){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
	
			for(int i=listJombieM.size()-1; i>-1; --i){
				CJombieM pJombie=listJombieM.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<6){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieA.size()-1; i>-1; --i){
				CJombieA pJombie=listJombieA.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<3){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieI.size()-1; i>-1; --i){
				CJombieI pJombie=listJombieI.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<16){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	

		
			for(int i=listJombieL.size()-1; i>-1; --i){
				CJombieL pJombie=listJombieL.get(i);
				// In this list, and in the E and F lists, HeadHit() runs before the HP check, so
				// the one-kill mark depends on HP after the hit.
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						if(pJombie.fHP>=16){
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						else{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						}
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieE.size()-1; i>-1; --i){
				CJombieE pJombie=listJombieE.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						if(pJombie.fHP>=5){
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						else{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieF.size()-1; i>-1; --i){
				CJombieF pJombie=listJombieF.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						if(pJombie.fHP>=8){
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						else{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}

			for(int i=listJombieN.size()-1; i>-1; --i){
				CJombieN pJombie=listJombieN.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<12){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			//Boss
			for(int i=listBossA_Boss24.size()-1; i>-1; --i){
				CBossA_Boss24 pJombie=listBossA_Boss24.get(i);
				// This boss's head test also takes the bullet's depth and this frame's travel,
				// unlike the other head tests.
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y, this.m_fPosZ, m_fSpeed*fElapsedTime)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					// A body hit on this boss deals no damage. It plays the same miss effect and
					// sound as a wall, so only head hits count. Boss25, Boss22 and E_Boss follow
					// the same rule.
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listBossB_Boss25.size()-1; i>-1; --i){
				CBossB_Boss25 pJombie=listBossB_Boss25.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y, this.m_fPosZ, m_fSpeed*fElapsedTime)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listJombieE_Boss22.size()-1; i>-1; --i){
				CJombieE_Boss22 pJombie=listJombieE_Boss22.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// A head hit on this boss always shows the one-kill mark, whatever its HP.
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			// This boss is given no head test, so every hit on it only produces the miss effect
			// and sound.
			for(int i=listJombieD_Boss20.size()-1; i>-1; --i){
				CJombieD_Boss20 pJombie=listJombieD_Boss20.get(i);
				if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listJombieE_Boss.size()-1; i>-1; --i){
				CJombieE_Boss pJombie=listJombieE_Boss.get(i);
				if(pJombie.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume*2, volume*2, 0, 0, 1);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			for(int i=listJombieG.size()-1; i>-1; --i){
				CJombieG pJombie=listJombieG.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<3){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	

			for(int i=listJombieK.size()-1; i>-1; --i){
				CJombieK pJombie=listJombieK.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<12){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}	
			
			for(int i=listJombieJ.size()-1; i>-1; --i){
				CJombieJ pJombie=listJombieJ.get(i);
				if(pJombie.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						if(pJombie.fHP<6){
							CreateGoodMark(m_PosXY.x, m_PosXY.y);	
						}
						else{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						}
						pJombie.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));	
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pJombie.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pJombie.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pJombie.Hit(m_fDamage);	
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					else if(pJombie.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			// Bottles and clock bombs come last, so any zombie or boss inside the same frame's
			// window takes priority over them.
			for(int i=layerThis.listItem.size()-1; i>-1; --i){
				CBottleItem pBottle=(CBottleItem)listItem.get(i);
				if(pBottle.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pBottle.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pBottle.Hit(0);
						return false;
					}
					else if(pBottle.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			for(int i=listClockBomb.size()-1; i>-1; --i){
				CClockBomb pClockBomb=(CClockBomb)listClockBomb.get(i);
				// Head and body regions of a clock bomb call different methods, both with 0.
				if(pClockBomb.IsHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pClockBomb.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pClockBomb.HeadHit(0);
						return false;
					}
					else if(pClockBomb.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
				else if(pClockBomb.IsHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ-pClockBomb.m_fPosZ)<=m_fSpeed*fElapsedTime){
						pClockBomb.Hit(0);
						return false;
					}
					else if(pClockBomb.m_fPosZ<m_fPosZ){
						bOverLight=true;
					}
				}
			}
			
			
			// Scale is recomputed only on frames where nothing was struck. It shrinks as the
			// bullet gets deeper. For example, Z -300 and speed 500 give fDis = (300 - 200) * 2 =
			// 200, so with zoom scale 1 the sprite scale is 1 / 200 * 8 = 0.04.
			float fDis=(Math.abs(m_fPosZ)-m_fSpeed*0.4f)*2;
			m_fScale=aimLayer.fScopeZoomScale/fDis*8.0f;
			
			
			// The flight ends once Z passes -m_fLimitDis. bOverLight is local and reset every
			// frame, so only this last frame counts. It is true when the crosshair lies over some
			// target whose Z is still below the bullet's, which means beyond the range limit. That
			// case shows the out mark instead of the plain miss mark.
			if(m_fPosZ<-m_fLimitDis){
				if(bOverLight==true){
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				}
				else{
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				}
				return false;
			}
			
				// Nothing struck and still within range, so the bullet keeps flying next frame.
				return true;
			}
	}
}
