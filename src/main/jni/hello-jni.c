/*
 * memoryCheck(pkgName) for LauncherActivity and SetBackgroundActivity: the package name with the
 * process's resident memory, the VmRSS value of /proc/self/status. It checks and stops nothing.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring memoryCheck(JNIEnv *env, jstring pkgName)
{
	char line[256];
	char rss[64] = "unknown";
	char result[512];
	const char *pkg = (*env)->GetStringUTFChars(env, pkgName, NULL);
	FILE *status = fopen("/proc/self/status", "r");

	if (status != NULL) {
		while (fgets(line, sizeof line, status) != NULL) {
			if (strncmp(line, "VmRSS:", 6) == 0) {
				sscanf(line + 6, " %63[^\n]", rss);
				break;
			}
		}
		fclose(status);
	}
	snprintf(result, sizeof result, "%s %s", pkg, rss);
	(*env)->ReleaseStringUTFChars(env, pkgName, pkg);
	return (*env)->NewStringUTF(env, result);
}

JNIEXPORT jstring JNICALL
Java_com_cyrero_nxlauncher_LauncherActivity_memoryCheck(JNIEnv *env, jobject thiz, jstring pkgName)
{
	return memoryCheck(env, pkgName);
}

JNIEXPORT jstring JNICALL
Java_com_cyrero_nxlauncher_SetBackgroundActivity_memoryCheck(JNIEnv *env, jobject thiz, jstring pkgName)
{
	return memoryCheck(env, pkgName);
}
