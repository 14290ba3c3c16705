/*
 * Stages preset backup bytes as files in a fixed directory under the system temp directory, then
 * moves them into an output directory. The constructor creates or empties the staging directory,
 * and processPresetBackupData writes one file per preset and records it in orderedProcessedFiles
 * and mapProcessedFiles. finishProcessing then takes each recorded file in the order it was first
 * written, copies it to a .part file in the output directory, deletes matching files there and
 * renames the .part file into place. checkEnoughSpaceToStorePresets compares the presets' declared
 * sizes with the output directory's usable space.
 */
package com.welvevia.consolepc.presets.controller.backupFiles;

import com.welvevia.adv.datatypes.PresetBackupData;
import com.welvevia.consolepc.presets.exception.BackupGeneralException;
import com.welvevia.consolepc.presets.exception.BackupNoEnoughSpaceException;
import com.welvevia.consolepc.presets.exception.BackupNoOutputDirectoryAvailable;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.util.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

class BackupFileManager {

    /**
     * Static and not final, and shared by all instances: constructing a new manager empties files
     * that another manager has staged.
     */
    protected static String OS_TEMP = System.getProperty("java.io.tmpdir");
    protected static String DEFAULT_TEMP = "presetsBackupTemp";

    private AbstractPresetFileNameGenerator fileNameGenerator = new PresetFileNameGenerator();

    /**
     * Stays null until getTempDirectory runs, because the constructor discards the directory
     * returned by createTempDir; the first getTempDirectory call therefore cleans the directory
     * again.
     */
    private File tempDir;
    private String finalDir;

    protected List<File> orderedProcessedFiles = new ArrayList<>();

    /**
     * File equality compares paths, so two presets with the same label share one key.
     */
    protected Map<File, PresetEntity> mapProcessedFiles = new HashMap<>();

    public BackupFileManager(String finalDir){
        this.finalDir = finalDir;

        createTempDir();
    }

    public void processPresetBackupData(PresetEntity presetEntity, PresetBackupData presetBackupData) throws BackupGeneralException {
        String filePath = getTempDirectory()+File.separator+getFileName(presetEntity);
        try {
            // The canonical path check rejects labels that escape the staging directory; for
            // example, label "../x" resolves to OS_TEMP/x.WelveviaPathPreset, which fails the
            // prefix test.
            if(!isInsideDirectory(new File(filePath), getTempDirectory())){
                throw new BackupGeneralException();
            }
            writeDataToFile(presetBackupData.getBackupData(),filePath);
        } catch (IOException e) {
            // Errors from resolving the canonical path or writing the file lose their cause here,
            // and nothing is recorded for this preset.
            throw new BackupGeneralException();
        }

        // A file is recorded only after its write succeeds. A repeated label maps to the same
        // file, which is listed once, and the map keeps the last preset for it.
        File file = new File(filePath);
        if(!mapProcessedFiles.containsKey(file)){
            orderedProcessedFiles.add(file);
        }
        mapProcessedFiles.put(file,presetEntity);
    }

    private boolean isInsideDirectory(File file, File dir) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // A separator is appended so that a sibling such as presetsBackupTempX does not pass the
        // prefix test; a root path already ends with one.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private void writeDataToFile(byte[] fileData,String filePath) throws IOException {
        FileOutputStream output = null;

        try{
            // Overwrites any existing file of the same name.
            output = new FileOutputStream(filePath);
            output.write(fileData);
        }catch (IOException e){
            throw e;
        }finally {
            IOUtils.closeQuietly(output);
        }

    }

    /**
     * Returns true or throws; it never returns false. An empty list gives a size of 0, but it
     * still throws when the usable space is 0.
     */
    public boolean checkEnoughSpaceToStorePresets(List<PresetEntity> list) throws BackupNoOutputDirectoryAvailable, BackupNoEnoughSpaceException{
        long size = 0;
        for(PresetEntity presetEntity : list){
            size += presetEntity.getSizeInBytes();
        }

        File fileFinalDir = new File(finalDir);



        if(!fileFinalDir.exists()){
            throw new BackupNoOutputDirectoryAvailable();
        }

        // getUsableSpace also reports 0 when the path does not name a partition.
        if(fileFinalDir.getUsableSpace() == 0 || (fileFinalDir.getUsableSpace() < size)){
            throw new BackupNoEnoughSpaceException();
        }

        return true;
    }

    public void finishProcessing() throws BackupGeneralException {
        File fileFinalDir = new File(finalDir);

        if(!fileFinalDir.exists()){
            throw new BackupNoOutputDirectoryAvailable();
        }

        // Checks the whole staged directory before any copy starts, so a shortfall found here
        // leaves the output directory untouched.
        if(fileFinalDir.getUsableSpace() == 0 || (fileFinalDir.getUsableSpace() < FileUtil.getDirSize(getTempDirectory()))){
            throw new BackupNoEnoughSpaceException();
        }

        for(File tempFile : orderedProcessedFiles){
            String fileName = tempFile.getName();
            File newFile = new File(finalDir+File.separator+ fileName);

            // Checked again for each file, because earlier copies have used up space since the
            // total check.
            if(fileFinalDir.getUsableSpace() == 0 || (fileFinalDir.getUsableSpace() < tempFile.length())){
                throw new BackupNoEnoughSpaceException();
            }

            // Copying to a .part name means a partial copy never carries the final name; on
            // failure the .part file is deleted.
            File partFile = new File(finalDir+File.separator+fileName+".part");
            try {
                copyFile(tempFile, partFile);
            } catch (BackupGeneralException e) {
                FileUtils.deleteQuietly(partFile);
                throw e;
            }

            // Existing files in the output directory that match this name are removed once the
            // copy is complete, so the new file replaces them.
            String[] compatibleFiles = fileNameGenerator.findCompatibleFiles(finalDir,fileName);
            deleteFiles(compatibleFiles,finalDir);

            // If renameTo fails, the .part file stays, and the matching files deleted just above
            // are already gone.
            if(!partFile.renameTo(newFile)){
                throw new BackupGeneralException();
            }

            // Reached only after the copy and the rename succeed; if either fails, this file and
            // the rest stay staged.
            tempFile.delete();

        }

    }

    private void deleteFiles(String[] names,String dir){
        for(int i=0;i<names.length;i++){
            FileUtils.deleteQuietly(new File(dir+File.separator+names[i]));
        }
    }

    /**
     * Any exception, not only an IOException, is logged and rethrown as BackupGeneralException;
     * the finally block closes the channels before the streams.
     */
    private void copyFile(File inputFile, File outputFile) throws BackupGeneralException {
        InputStream input = null;
        OutputStream output = null;
        ReadableByteChannel inputChannel = null;
        WritableByteChannel outputChannel = null;

        try {
            input = new FileInputStream(inputFile);
            output = new FileOutputStream(outputFile);

            inputChannel = Channels.newChannel(input);
            outputChannel = Channels.newChannel(output);
            FileUtil.fastChannelCopy(inputChannel, outputChannel);
        }catch (Exception e){
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
            throw new BackupGeneralException();
        }finally {
            closeQuietly(inputChannel);
            closeQuietly(outputChannel);
            IOUtils.closeQuietly(input);
            IOUtils.closeQuietly(output);
        }
    }

    /**
     * Swallows every exception from close, runtime ones included.
     */
    public void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ioe) {
        }
    }

    /**
     * The mkdirs result is ignored, and a failed clean is only logged, so the directory is
     * returned either way.
     */
    private File createTempDir(){
        File temp = new File(OS_TEMP + File.separator + DEFAULT_TEMP);

        if(!temp.exists()){
            temp.mkdirs();
        }else{
            try {
                FileUtils.cleanDirectory(temp);
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e);
            }
        }
        return temp;
    }

    File getTempDirectory(){
        if(tempDir==null){
            tempDir = createTempDir();
        }
        return tempDir;
    }

    private String getFileName(PresetEntity presetEntity){
        return fileNameGenerator.getFileName(presetEntity);
    }
}
