/*
 * Injects dex code into the running app by putting the dexElements of a new DexClassLoader in
 * front of those of the app's own class loader. Each method reflects BaseDexClassLoader.pathList
 * and its dexElements, then loads the patch with a DexClassLoader whose parent is the app loader.
 * It builds a new array with the patch elements first and the host elements after, and writes it
 * back into the host pathList. Class lookup walks dexElements in order, so a patched class shadows
 * the host copy; a class the loader has already loaded keeps its old definition. The methods
 * differ in their input and in the folder given for optimized output.
 */
package com.solraro.ys.ran.custom.hotfix;

import android.app.Application;
import android.util.Log;

import com.solraro.ys.ran.utils.ReflectionUtils;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 修复类
 */
public class HotfixPlugin {
    private Application app;
    private String TAG = "hotfix";

    public HotfixPlugin(Application app) {
        this.app = app;
    }

    /**
     * 修复类
     *
     * @param list  dex文件列表
     */
    public void dexPlugins(List<File> list) {
        // Each file is merged against the host array as it stands after the previous iteration. So
        // for list [a, b] the final order is b, a, then the original host elements. One failure
        // exits the loop and leaves the earlier files injected.
        try {

            //dex插件，加载插件，和dexElements 相关
            Field pathListFiled = ReflectionUtils.getDeclaredField(BaseDexClassLoader.class, "pathList");
            pathListFiled.setAccessible(true);
            ClassLoader loader = app.getClassLoader();//系统
            Object hostDexPathList = pathListFiled.get(loader);

            //反射pathList中的dexElements成员变量
            Field dexElementFieldL = ReflectionUtils.getDeclaredField(hostDexPathList.getClass(), "dexElements");
            dexElementFieldL.setAccessible(true);
            //优化后的dex目录
            String optJa = app.getFilesDir().getAbsolutePath() + File.separator + "optimize_dex";
            File optFile = new File(optJa);
            if (!optFile.exists()) {
                optFile.mkdirs();
            }

            // 2.加载补丁的DEX
            for (File dexPath : list) {

                DexClassLoader dexClassLoader = new DexClassLoader(dexPath.getPath(), optFile.getAbsolutePath(), null, app.getClassLoader());

                Object otherDexPathlist = pathListFiled.get(dexClassLoader);
                Object othersPatchDexElements = dexElementFieldL.get(otherDexPathlist);


                // 3.合并数据集
                Object hostDexElements = dexElementFieldL.get(hostDexPathList);
                int z1 = Array.getLength(hostDexElements);
                int z2 = Array.getLength(othersPatchDexElements);
                int sum = z1 + z2;

                // The new array takes the host array's component type so it can be stored back
                // into dexElements. With 3 host elements and 1 patch element, sum is 4: the patch
                // lands at index 0 and the host at 1 to 3.
                Object dexes = Array.newInstance(hostDexElements.getClass().getComponentType(), sum);
                //补丁的元素放在前面
                for (int j = 0; j < z2; j++) {
                    Object value = Array.get(othersPatchDexElements, j);
                    Array.set(dexes, j, value);
                }
                for (int i = 0; i < z1; i++) {
                    Object value = Array.get(hostDexElements, i);
                    Array.set(dexes, z2 + i, value);
                }

                // 第六步：写回给宿主app的classloader里
                dexElementFieldL.set(hostDexPathList, dexes);

            }
            Log.e(TAG, "修复dex完成");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "失败" + e.getMessage());
        }
    }

    /**
     * 修复类
     *
     * @param dexPath  dex文件
     */
    public void dexPlugin(String dexPath) {
        File file = new File(dexPath);
        // A missing file is checked before any reflection, and the loop-free merge below writes
        // optimized output to the app cache directory.
        if (!file.exists()) {
            Log.i("MApplication", "插件包不在");
            return;
        }

        try {

            //dex插件，加载插件，和dexElements 相关
            // 第二步：先获取classloader中的成员变量pathList
            Field pathListFiled = ReflectionUtils.getDeclaredField(BaseDexClassLoader.class, "pathList");
            pathListFiled.setAccessible(true);
            ClassLoader loader = app.getClassLoader();//系统
            Object hostDexPathList = pathListFiled.get(loader);


            //第三步：反射pathList中的dexElements成员变量
            Field dexElementFieldL = ReflectionUtils.getDeclaredField(hostDexPathList.getClass(), "dexElements");
            dexElementFieldL.setAccessible(true);


            // 2.加载补丁的DEX
            DexClassLoader dexs = new DexClassLoader(file.getPath(), this.app.getCacheDir().getAbsolutePath(), null, this.app.getClassLoader());
            //从DexClassLoader 中获取pathList
            Object otherDexPathlist = pathListFiled.get(dexs);
            Object othersPatchDexElements = dexElementFieldL.get(otherDexPathlist);


            // 3.合并数据集
            Object hostDexElements = dexElementFieldL.get(hostDexPathList);
            int z1 = Array.getLength(hostDexElements);
            int z2 = Array.getLength(othersPatchDexElements);
            int sum = z1 + z2;

            Object dexes = Array.newInstance(hostDexElements.getClass().getComponentType(), sum);
            //补丁的元素放在前面
            for (int j = 0; j < z2; j++) {
                Object value = Array.get(othersPatchDexElements, j);
                Array.set(dexes, j, value);
            }
            for (int i = 0; i < z1; i++) {
                Object value = Array.get(hostDexElements, i);
                Array.set(dexes, z2 + i, value);
            }

            // 第六步：写回给宿主app的classloader里
            dexElementFieldL.set(hostDexPathList, dexes);

            Log.e(TAG, "修复dex完成");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "失败" + e.getMessage());
        }
    }


    /**
     * 修复app
     *
     * @param apkPath apk文件
     */
    public void apkPlugin(String apkPath) {

        Log.i(TAG, "路径" + apkPath);
        File file = new File(apkPath);
        if (!file.exists()) {
            Log.i(TAG, "插件包不在");
            return;
        }

        try {
            Field pathListField = ReflectionUtils.getDeclaredField(BaseDexClassLoader.class, "pathList");
            pathListField.setAccessible(true);

            ClassLoader baseDexClassLoader = app.getClassLoader();
            Object hostDexPathList = pathListField.get(baseDexClassLoader);
            //第三步：反射pathList中的dexElements成员变量
            Field dexElementField = ReflectionUtils.getDeclaredField(hostDexPathList.getClass(), "dexElements");
            dexElementField.setAccessible(true);
            // The cast assumes the app loader is a PathClassLoader; any other loader throws
            // ClassCastException, which the catch only prints. Optimized output for the APK goes
            // into the APK's own parent directory.
            PathClassLoader load = (PathClassLoader) app.getClassLoader();

            //第二步 反射DexClassLoader中的pathList 成员变量的值
            DexClassLoader dexClassLoader = new DexClassLoader(file.getAbsolutePath(), file.getParentFile().getAbsolutePath(), null, load);
            //从DexClassLoader 中获取pathList
            Object otherDexPathList = pathListField.get(dexClassLoader);

            //反射pathList中的dexElements成员变量/获取dexElements

            Object othersPatchDexElements = dexElementField.get(otherDexPathList);//补丁包

            // 3.合并数据集 创建新的数据 和host关联起来
            Object hostDexElements = dexElementField.get(hostDexPathList);
            int z1 = Array.getLength(hostDexElements);
            int z2 = Array.getLength(othersPatchDexElements);
            int sum = z1 + z2;

            Object dexes = Array.newInstance(hostDexElements.getClass().getComponentType(), sum);
            //补丁的元素放在前面
            for (int i = 0; i < z2; i++) {
                Array.set(dexes, i, Array.get(othersPatchDexElements, i));
            }
            for (int i = 0; i < z1; i++) {
                Array.set(dexes, z2 + i, Array.get(hostDexElements, i));
            }

            // 第六步：写回给宿主app的classloader里
            dexElementField.set(hostDexPathList, dexes);
            Log.i(TAG, "修复完成");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
