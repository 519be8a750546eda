/*
 * Holds one lazily built Room database per process in a volatile companion field. getDatabase
 * checks the field, then checks it again while holding a lock on the class before it builds
 * anything. getInstance and setInstance read and replace the field with no lock.
 */
package com.eltabex.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sydedex.database.dao.ChannelInfoDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun getChannelInfoDao(): ChannelInfoDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(): AppDatabase? {
            return INSTANCE
        }

        fun setInstance(instance: AppDatabase?) {
            INSTANCE = instance
        }

        fun getDatabase(
            context: Context
        ): AppDatabase? {
            if (getInstance() == null) {
                synchronized(AppDatabase::class) {
                    // This second check stops a thread that was waiting on the lock from building
                    // another database after the first thread has already stored one.
                    if (getInstance() == null) {
                        // If the schema version changes and no migration is given, the destructive
                        // fallback drops the tables and rebuilds them, so stored rows are lost.
                        setInstance(
                            Room.databaseBuilder(
                                context.applicationContext, AppDatabase::class.java,
                                "hippo_customer"
                            ).fallbackToDestructiveMigration()
                                .build()
                        )
                    }
                }
            }
            return getInstance()
        }
    }

}
