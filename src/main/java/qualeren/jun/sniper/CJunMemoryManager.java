/*
 * A fixed pool of reusable objects: SetData registers them, GetData hands out the first unused one
 * at or after a search hint, and ReleaseData marks an object free and pulls the hint back.
 */
package qualeren.jun.sniper;

import java.util.ArrayList;

public class CJunMemoryManager
{
	ArrayList<CJunObject> list = new ArrayList<CJunObject>();
	
	int nLastGetIndex = 0;
	
	void SetData( CJunObject node )
	{
		list.add(node);
	}
	
	/**
	 * Returns null when no free object remains at or after the hint; the pool never grows here.
	 */
	CJunObject GetData()
	{
		int nSize = list.size();
		
		for(int i=nLastGetIndex; i<nSize; i++)
		{
			CJunObject node = list.get(i);
			
			if( node.m_bUse == false )
			{
				nLastGetIndex = i;
				node.m_bUse = true;
				node.m_nIndex = i;
				
				return node;
			}
		}
		
		return null;
	}
	
	int GetSize()
	{
		return list.size();
	}
	
	void ReleaseData(CJunObject node )
	{
		node.Relese();
		
		// Moving the hint back lets the next GetData find this freed slot.
		if( node.m_nIndex < nLastGetIndex )
		{
			nLastGetIndex = node.m_nIndex;
		}
	}
	
	void ReleaseAllData()
	{
		nLastGetIndex = 0;
		list.clear();
	}
}
