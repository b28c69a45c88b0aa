/* Stand-in for the native HtmlToRtf library: htmltortf_file hands the conversion
   on to pandoc (HTML to standalone RTF), started directly, without a shell. */
#include <jni.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>

extern char **environ;

/* Converts htmlPath into outFolder/<file name without its extension>.rtf;
   returns "" on success, else an error text. */
JNIEXPORT jstring JNICALL Java_com_ralrevel_HtmlToRtf_htmltortf_1file(JNIEnv *env, jobject self,
		jstring htmlPath, jstring outFolder)
{
	const char *in = (*env)->GetStringUTFChars(env, htmlPath, NULL);
	const char *dir = (*env)->GetStringUTFChars(env, outFolder, NULL);
	const char *name = strrchr(in, '/') ? strrchr(in, '/') + 1 : in;
	const char *dot = strrchr(name, '.');
	int stem = dot ? (int)(dot - name) : (int)strlen(name);
	char *out = malloc(strlen(dir) + stem + 6);
	sprintf(out, "%s/%.*s.rtf", dir, stem, name);

	char *argv[] = {"pandoc", "-s", "-f", "html", "-t", "rtf", "-o", out, (char *)in, NULL};
	pid_t pid;
	int status = -1;
	if (posix_spawnp(&pid, "pandoc", NULL, NULL, argv, environ) == 0)
		waitpid(pid, &status, 0);

	char *error = malloc(strlen(in) + 40);
	sprintf(error, "ERROR: pandoc could not convert %s", in);
	jstring result = (*env)->NewStringUTF(env, status == 0 ? "" : error);
	free(error);
	free(out);
	(*env)->ReleaseStringUTFChars(env, htmlPath, in);
	(*env)->ReleaseStringUTFChars(env, outFolder, dir);
	return result;
}
