/*
 * Performs the home screen's startup work when mode is 0, and otherwise starts the HTTP server on
 * the first port from 9898 up whose server starts without an IOException. Mode 0 runs in a fixed
 * order. It records storage state in ServerHolder, wipes the cache folders, probes the shell and
 * the su binaries, and connects AdbHolder. It then builds MyDb once, refreshes the icon folder and
 * rebuilds the app lists held by SharedHolder.helper. Results reach the activity only as messages
 * on activity.mainHandler (10000, 122 and 123), so the UI should read the shared lists only after
 * those messages arrive. The order of launchable apps comes from the SortStoreHolder file, and at
 * the end icon files whose names match no package in wpList are deleted.
 */
package app.files2

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import shell.ShellCommand
import com.weltatro.appmanage.db.MyDb
import com.weltatro.appmanage.httpserver.RemoteServer
import com.weltatro.appmanage.ui.HomeActivity
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.BitSet
import java.util.LinkedHashSet
import app.adb.ServerHolder
import app.adb.AdbHolder
import app.adb.FileIndexTask
import app.adb.SharedHolder
import app.adb.AppUtils
import manager.SortStoreHolder
import app.devicelist.AppInfo

class HomeStartupTask(@JvmField val activity: HomeActivity, @JvmField val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0->{
                val shellState = AppUtils.rootState
                // Whether this path is empty decides which ServerHolder fields are set below and
                // whether a FileIndexTask is submitted.
                val path = shellState.getRootPath()

                if (path.isEmpty()) {
                    try {
                        // enabled becomes true only when the parent of the external cache folder
                        // exists; a null external cache folder makes the !! throw and the catch
                        // sets false. With a non-empty path, enabled is not assigned here and
                        // keeps its earlier value.
                        ServerHolder.instance.enabled = activity.externalCacheDir!!.parentFile!!.exists()
                    } catch (e: Exception) {
                        ServerHolder.instance.enabled = false
                    }
                }

                if (!path.isEmpty()) {
                    try {
                        // Two levels above the external cache dir; its parent's name becomes
                        // androidDirName, and androidDataListable is set only when this folder lists at least
                        // one entry.
                        val cacheDir = activity.externalCacheDir!!.parentFile!!.parentFile
                        val appState = ServerHolder.instance
                        appState.androidDirName = cacheDir!!.parentFile!!.name
                        val files = cacheDir.listFiles()
                        if (files != null && files.size > 0) {
                            appState.androidDataListable = true
                        }
                    } catch (ignored: Exception) {
                    }
                }

                // The paths are single-quoted for the shell; the external cache and external files
                // folders are removed only when enabled is true, which is read after the
                // assignment above.
                ShellCommand.cmd("rm -rf '${activity.cacheDir.path}'").exec()
                if (ServerHolder.instance.enabled) {
                    ShellCommand.cmd("rm -rf '${activity.externalCacheDir!!.path}'").exec()
                    ShellCommand.cmd("rm -rf '${activity.getExternalFilesDir(null)!!.path}'").exec()
                }
                try {
                    // The apkico folder must be recreated after the wipe, because the rm above
                    // removes the whole cache folder, including it.
                    val icoDirPath = activity.cacheDir.path + "/apkico/"
                    val icoDir = File(icoDirPath)
                    icoDir.mkdirs()
                } catch (ignored: java.lang.Exception) {
                }
                // filesDir is stored before connect is called further down.
                AdbHolder.connection.filesDir = activity.filesDir.absolutePath
                try {
                    val javaSettings = SharedHolder.helper
                    // -1 marks a setting that has not been probed yet; saving 0 or 1 means later
                    // starts skip the probe.
                    if (javaSettings.mReadDirMode == -1) {
                        val result =
                            ShellCommand.cmd(
                                "stat -c '%n' '/mnt/'*"
                            ).exec()
                        // Stdout and stderr are joined so an error from either stream is seen. The
                        // mode becomes 0 when the output reports an invalid option or a missing
                        // command, or contains no slash at all, meaning no /mnt path was printed;
                        // otherwise it becomes 1.
                        val output = result.getOut().toString() + result.getErr().toString()
                        if (output.contains("invalid option") || output.contains("not found") || !output.contains("/")) {
                            javaSettings.mReadDirMode = 0
                            try {
                                // A failing addProperty is ignored, but save still runs and the
                                // in-memory value is set either way.
                                javaSettings.settings.addProperty("mReadDirMode", 0)
                            } catch (ignored: Exception) {
                            }
                            javaSettings.save()
                        } else {
                            javaSettings.mReadDirMode = 1
                            try {
                                javaSettings.settings.addProperty("mReadDirMode", 1)
                            } catch (ignored: Exception) {
                            }
                            javaSettings.save()
                        }
                    }

                    // 四个 su 文件都不存在时才清除标记
                    var hasSu = false
                    try {
                        if (File("/system/bin/su").exists() || File("/system/xbin/su").exists()) {
                            hasSu = true
                        }
                    } catch (ignored: java.lang.Exception) {
                    }
                    if (!hasSu) {
                        try {
                            if (File("/system/bin/tclsu").exists() || File("/system/xbin/tclsu").exists()) {
                                hasSu = true
                            }
                        } catch (ignored: java.lang.Exception) {
                        }
                    }
                    if (!hasSu) {
                        shellState.granted = false
                    }
                    // connect runs even when no su file was found, but any exception earlier in
                    // this block skips it, because the outer catch is empty.
                    AdbHolder.connection.connect(null)
                } catch (ignored: java.lang.Exception) {
                }

                val dbContext = activity
                // The database is built only while MyDb.instance is null, so a repeated run of
                // this task keeps the first instance.
                if (MyDb.instance == null) {
                    // 创建数据库前清空 databases 目录
                    try {
                        // cacheDir.parent is the app's data folder; when the databases folder is
                        // missing, listFiles returns null, the !! throws and the catch skips the
                        // cleanup.
                        val parent = dbContext.cacheDir.parent
                        for (file in File(parent, "databases").listFiles()!!) {
                            file.delete()
                        }
                    } catch (ignored: Exception) {
                    }
                    val applicationContext = dbContext.applicationContext
                    require(!"files.db".isBlank()) {
                        "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                    }
                    val callbacks = ArrayList<Any?>()
                    val typeConverters = ArrayList<Any?>()
                    val autoMigrationSpecs = ArrayList<Any?>()
                    val migrationContainer = a2.MigrationContainer(21)
                    val migrationStartVersions = LinkedHashSet<Any?>()
                    val helperFactory = g1.FrameworkSQLiteOpenHelperFactory(13)
                    val sdkInt = Build.VERSION.SDK_INT
                    val manager = applicationContext.getSystemService("activity") as? ActivityManager
                    // journalMode is 3 when an ActivityManager is available and the device is not
                    // low-RAM, and 2 otherwise. Below API 19 the low-RAM test is skipped and
                    // counts as passed; for example, a low-RAM device on API 21 gets 2.
                    val journalMode =
                        if (manager != null && (if (sdkInt >= 19) !manager.isLowRamDevice else true)) 3 else 2
                    val config = i1.DatabaseConfiguration(
                        applicationContext, helperFactory, migrationContainer, callbacks, journalMode,
                        migrationStartVersions, typeConverters, autoMigrationSpecs
                    )

                    // 通过反射加载生成的 MyDb_Impl
                    val dbPackage = MyDb::class.java.getPackage()!!
                    val fullPackage = dbPackage.name
                    var canonicalName = MyDb::class.java.canonicalName!!
                    // The package prefix and its dot are cut off, then the dots of nested classes
                    // become underscores: com.weltatro.appmanage.db.MyDb gives MyDb, so MyDb_Impl
                    // is loaded from the same package through MyDb's class loader.
                    if (fullPackage.length != 0) {
                        canonicalName = canonicalName.substring(fullPackage.length + 1)
                    }
                    val implName = canonicalName.replace('.', '_') + "_Impl"
                    // Each of the three listed reflection failures is rethrown as a
                    // RuntimeException naming MyDb; any other exception from lookup or
                    // construction passes through unchanged.
                    val created: Any = try {
                        Class.forName(
                            if (fullPackage.length == 0) implName else "$fullPackage.$implName", true,
                            MyDb::class.java.classLoader
                        ).getDeclaredConstructor().newInstance()
                    } catch (e: ClassNotFoundException) {
                        throw RuntimeException(
                            "Cannot find implementation for " + MyDb::class.java.canonicalName + ". " + implName + " does not exist"
                        )
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException("Cannot access the constructor " + MyDb::class.java.canonicalName)
                    } catch (e: InstantiationException) {
                        throw RuntimeException("Failed to create an instance of " + MyDb::class.java.canonicalName)
                    }
                    val db = created as MyDb
                    db.c = db.h(config)

                    val autoMigrationSpecMap = db.g
                    val providedSpecs = config.l
                    val usedSpecs = BitSet()
                    // Each spec class listed by db.l() is matched to the last provided spec
                    // assignable to it, scanning from the end; when none matches, require throws
                    // IllegalArgumentException.
                    for (specClass in db.l()) {
                        var index = providedSpecs.size - 1
                        while (index >= 0 && !specClass.isAssignableFrom(providedSpecs[index].javaClass)) {
                            index--
                        }
                        require(index >= 0) {
                            "A required auto migration spec (" + specClass.canonicalName + ") is missing in the database configuration."
                        }
                        usedSpecs.set(index)
                        autoMigrationSpecMap[specClass] = providedSpecs[index]
                    }
                    // Every provided spec must have been claimed by some required class; an index
                    // left unset in the BitSet fails require.
                    for (index in providedSpecs.size - 1 downTo 0) {
                        require(usedSpecs.get(index)) {
                            "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
                        }
                    }
                    val autoMigrations = db.i(autoMigrationSpecMap).iterator()
                    if (autoMigrations.hasNext()) {
                        // 自动迁移在此处不可用
                        androidx.activity.h_2.discard(autoMigrations.next())
                        throw NullPointerException()
                    }
                    MyDb.r(i1.m_2::class.java, db.k())
                    MyDb.r(i1.a_2::class.java, db.k())
                    db.k().setWriteAheadLoggingEnabled(config.f == 3)
                    db.f = config.e
                    db.b = config.g
                    ArrayDeque<Any?>()
                    db.e = false

                    val providedConverters = config.k
                    val usedConverters = BitSet()
                    // Converters use the same matching as specs: for each class listed in db.m(),
                    // the last assignable provided converter is stored in db.j, and every provided
                    // converter must be claimed at least once.
                    for ((key, converterClasses) in db.m()) {
                        for (converterClass in converterClasses) {
                            var index = providedConverters.size - 1
                            while (index >= 0 && !converterClass.isAssignableFrom(providedConverters[index].javaClass)) {
                                index--
                            }
                            require(index >= 0) {
                                "A required type converter (" + converterClass + ") for " + key.canonicalName + " is missing in the database configuration."
                            }
                            usedConverters.set(index)
                            db.j[converterClass] = providedConverters[index]
                        }
                    }
                    for (index in providedConverters.size - 1 downTo 0) {
                        require(usedConverters.get(index)) {
                            "Unexpected type converter " + providedConverters[index] + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                        }
                    }
                    // instance is assigned only after all checks pass, so a failed require leaves
                    // it null.
                    MyDb.instance = db
                }

                // Message 10000 is posted with a 5000 ms delay.
                activity.mainHandler.sendEmptyMessageDelayed(10000, 5000)

                if (!path.isEmpty()) {
                    // File indexing is handed to workerPool and runs separately from the rest of
                    // this method.
                    ServerHolder.instance.workerPool.submit(FileIndexTask(File(path)))
                }
                val javaSettings = SharedHolder.helper
                // Any stored icon version other than 4 wipes and recreates the icon folder, stores
                // 4 and posts 122. With version 4, 122 is posted only when the folder exists and
                // is empty; a missing folder makes listFiles return null, and the !! throws into
                // the empty catch.
                if (javaSettings.icoVersion != 4) {
                    try {
                        ShellCommand.cmd("rm -rf '${javaSettings.icoDir}'").exec()
                        val icoDir = File(javaSettings.icoDir)
                        icoDir.mkdirs()
                    } catch (ignored: Exception) {
                    }
                    javaSettings.icoVersion = 4
                    try {
                        javaSettings.settings.addProperty("mIcoVersion", javaSettings.icoVersion)
                    } catch (ignored: Exception) {
                    }
                    javaSettings.save()
                    activity.mainHandler.sendEmptyMessage(122)
                } else {
                    try {
                        val icoDir = File(javaSettings.icoDir)
                        if (icoDir.listFiles()!!.isEmpty()) {
                            activity.mainHandler.sendEmptyMessage(122)
                        }
                    } catch (ignored: Exception) {
                    }
                }

                val context = activity
                val allApps = javaSettings.wpList
                val launchableApps = javaSettings.bdList
                val otherApps = javaSettings.menuList
                // Any of the three lists may be null and is then skipped through ?. . An exception
                // outside the per-app conversion ends the scan early and is only logged, leaving
                // the lists partly filled.
                try {
                    allApps?.clear();
                    launchableApps?.clear();
                    otherApps?.clear();

                    val packageManager = context.packageManager
                    val packageName = context.packageName
                    val startTime = System.currentTimeMillis()
                    val packages = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)
                    Log.e("获取应用列表", "数量：" + packages.size + "  耗时：" + (System.currentTimeMillis() - startTime))

                    for (info in packages) {
                        if (info.packageName == "com.android.internal.display.cutout.emulation.tall") {
                            continue;
                        }
                        val bean = try {
                            AppInfo.fromApplicationInfo(info)
                        } catch (ignored: java.lang.Exception) {
                            continue
                        }

                        // Every converted app goes into wpList, even one whose APK file is
                        // missing; only apps whose sourceDir exists are sorted into the other two
                        // lists.
                        allApps?.add(bean)
                        val dir = bean.sourceDir
                        if (!(dir == null || dir.isEmpty()) && File(dir).exists()) {
                            if (info.packageName == packageName) {
                                // 本应用自身不加入列表
                            } else if (bean.missing) {
                                // Missing and disabled apps are inserted at index 0, so they lead
                                // otherApps in reverse scan order, ahead of enabled,
                                // non-launchable apps appended at the end.
                                otherApps?.add(0, bean)
                            } else if (!bean.enabled) {
                                otherApps?.add(0, bean)
                            } else if (bean.launchable) {
                                launchableApps?.add(bean)
                            } else {
                                otherApps?.add(bean)
                            }
                        } else {
                            Log.e("apk已被删除", "${dir}   ${info.packageName}")
                        }
                    }
                } catch (ex: java.lang.Exception) {
                    Log.e("出错", ex.message ?: "")
                }
                if (otherApps != null) {
                    // Scanning from the end, each enabled app flagged noIcon is appended and its
                    // old slot removed, so these apps move to the tail in reverse order: [A*, B,
                    // C*] becomes [B, C*, A*].
                    for (i in otherApps.size - 1 downTo 0) {
                        if (otherApps[i].noIcon && otherApps[i].enabled) {
                            otherApps.add(otherApps[i])
                            otherApps.removeAt(i)
                        }
                    }
                }

                val sortStore = SortStoreHolder.instance
                // A missing sort file is created empty; if that fails the error is only printed
                // and the read below yields an empty order.
                if (!sortStore.file.exists()) {
                    try {
                        sortStore.file.parentFile!!.mkdirs()
                        sortStore.file.createNewFile()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // newSort holds one package name per non-empty line, in file order.
                val newSort: MutableList<String> = ArrayList()
                try {
                    var line: String?
                    val br = BufferedReader(FileReader(sortStore.file))
                    do {
                        line = br.readLine()
                        if (line == null) break
                        if (line.length > 0) {
                            newSort.add(line)
                        }
                    } while (true)
                    br.close()
                } catch (ignored: java.lang.Exception) {

                }
                //移除 已卸载的应用
                var m = newSort.size - 1;
                // Walking backward lets removeAt drop names with no match in bdList without
                // skipping the next entry.
                while (m >= 0) {
                    var ok = false
                    for (app in SharedHolder.helper.bdList) {
                        if (newSort[m] == app.packageName) {
                            ok = true
                            break
                        }
                    }

                    if (!ok) {
                        newSort.removeAt(m)
                    }

                    m--
                }

                //根据 排序 排序普通应用
                m = 0;
                // Each remaining name is moved to position m of bdList in turn, so listed apps
                // lead in file order and the others keep their relative order after them: bdList
                // [X, Y, Z] with newSort [Z, X] becomes [Z, X, Y].
                while (m < newSort.size) {
                    for (j in 0 until SharedHolder.helper.bdList.size) {
                        if (SharedHolder.helper.bdList[j].packageName == newSort[m]) {
                            val app = SharedHolder.helper.bdList[j]
                            SharedHolder.helper.bdList.removeAt(j);
                            SharedHolder.helper.bdList.add(m, app)
                            break
                        }
                    }
                    m++
                }

                // The placeholder is appended after sorting so it ends bdList, and message 123 is
                // sent only once the list is complete.
                val placeholder = AppInfo()
                placeholder.label = "其它应用"
                SharedHolder.helper.bdList.add(placeholder)


                activity.mainHandler.sendEmptyMessage(123)

                //清除 应用列表中不存在的应用的图标
                for (sf in File(
                    SharedHolder.helper.icoDir
                ).listFiles().orEmpty()) {
                    // Icon files whose names begin with the placeholder label are kept; any other
                    // file survives only if its name contains the package name of some app in
                    // wpList.
                    if (
                        sf.name.startsWith("其它应用"
                        )
                    ) {
                        continue
                    }
                    var isDel = true;

                    for(app in SharedHolder.helper.wpList!! ){
                        if (sf.name.contains(app.packageName)) {
                            isDel = false;
                            break;
                        }
                    }

                    if (isDel) {
                        sf.delete();
                    }
                }

            }
            else ->{
                // Ports 9898 through 9909 are tried in order; the first start without an
                // IOException records its port, refreshes the address, reports the start and ends
                // the loop.
                var port = 9898
                while (port < 9910) {
                    val r = ServerHolder.instance
                    val remoteServer = RemoteServer(port, r.context)
                    activity.remoteServer = remoteServer
                    try {
                        remoteServer.start()
                        r.port = port
                        r.refreshAddress()
                        r.onServerStarted()
                        Log.e("服务", "HTTP服务器启动成功   ${r.localIp}:${r.port}")
                        break
                    } catch (e: IOException) {
                        // After a failure the server is stopped and activity.remoteServer is
                        // cleared, so if all twelve ports fail it ends up null.
                        Log.e("服务", "启动HTTP服务失败：" + e.message)
                        port++;
                        if (activity.remoteServer != null) {
                            activity.remoteServer!!.stop()
                            activity.remoteServer = null
                        }
                    }
                }

            }
        }

    }

}
