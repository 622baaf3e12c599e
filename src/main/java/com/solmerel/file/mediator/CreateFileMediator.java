/*
 * Creates nested directories under the app's internal files directory and checks whether a path
 * exists.
 */
package com.solmerel.file.mediator;

import com.base.instance.BaseInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateFileMediator {
	/**
	 * Strips the files-directory prefix, splits the rest on '/', and builds each segment as a
	 * child of the previous one, then makes any that are missing; with files directory F, F/a/b
	 * yields F, F/a and F/a/b.
	 */
	public static void createDirectoryAtPath(String currentPath ) {
		String arrayFolderPath = currentPath.replace(BaseInstance.sharedInstance().app.getFilesDir().getAbsolutePath() + File.separator, "");
		ArrayList<File> createFiles = new ArrayList<File>();
		File parentDirectory = new File(BaseInstance.sharedInstance().app.getFilesDir().getAbsoluteFile().toString());
		createFiles.add(parentDirectory);
		List<String> paths = new ArrayList<String>(
		Arrays.asList(arrayFolderPath.split("/"))
		);
		for (int i = 0; i <  paths.size(); i++) {
		createFiles.add(new File(createFiles.get(createFiles.size() -1), paths.get(i)));
		}
		for (int i = 0; i < createFiles.size(); i++) {
		if(!createFiles.get(i).exists()) {
			createFiles.get(i).mkdirs();
		}
		}
	}
	public static boolean isFileExsitsWithPath(String path) {
		File fileOrDirectory = new File(path);
		return fileOrDirectory.exists()|| fileOrDirectory.isDirectory();
	}
}
