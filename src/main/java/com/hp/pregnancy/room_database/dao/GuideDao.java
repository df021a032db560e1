/*
 * Declares two read queries on the guides table: the child entries of a parent ordered by seq, and
 * the page title stored for a file name.
 */
package com.hp.pregnancy.room_database.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.hp.pregnancy.room_database.entity.Guide;

import java.util.List;

@Dao
public
interface GuideDao{
    @Query( "SELECT pk,parent,title,pagetitle,filename,seq FROM guides WHERE parent = :parentId  ORDER BY seq ASC" )
     List<Guide> getParentGuideOptions( String parentId );

    @Query( "SELECT pagetitle FROM guides WHERE filename = :filename" )
    String getGuidesPageTitle( String filename );
}
