/*
 * Runs ApkPatcher.applyPatch with the stored patcher and patch info, printing and swallowing any
 * exception.
 */
package com.tencent.yybsdk.apkpatch;

class PatchRunnable implements Runnable {
	final ApkPatcher patcher;
	private PatchInfo patchInfo;

	PatchRunnable(ApkPatcher patcher, PatchInfo patchInfo) {
		this.patcher = patcher;
		this.patchInfo = patchInfo;
	}

	@Override
	public void run() {

		try {
			ApkPatcher.applyPatch(this.patcher, this.patchInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
