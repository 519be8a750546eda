/*
 * A mutable, Serializable record of one upload. The constructor fills in name, size, path and
 * muid; the other fields are set as the file moves along, and the setters let its path point at a
 * copy and record its URL once uploaded. The upload service stores whole queues of these models as
 * Gson JSON and sends each finished one, as JSON, in its result broadcast.
 */
package com.sydedex.utils.fileUpload;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A file on its way up: where it is on the device, what kind it is, its size, and once uploaded
 * its URL. muid names the message (or ticket attachment) it belongs to.
 */
public class FileuploadModel implements Serializable {
    private String fileName;
    /**
     * Kept as text, exactly as given to the constructor; the display form lives separately in
     * fileSizeReadable.
     */
    private String fileSize;
    private String filePath;
    /**
     * The upload service finds and removes a finished entry in its stored queue by comparing this
     * value.
     */
    private String muid;
    private String uploadedUrl;
    private String documentType;
    private int messageType;
    /**
     * Stays null until setDimns is called.
     */
    private ArrayList<Integer> dimns;
    private String fileSizeReadable;
    private boolean ticketAttachmentFile;
    /**
     * Has a setter but no getter here; Gson and Java serialization still carry it along with the
     * other fields.
     */
    private boolean isattachmentinbotresponce;

    /**
     * Fields not taken by this constructor start out as null, 0 or false.
     */
    public FileuploadModel(String fileName, String fileSize, String filePath, String muid) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.muid = muid;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public ArrayList<Integer> getDimns() {
        return dimns;
    }

    public void setDimns(ArrayList<Integer> dimns) {
        this.dimns = dimns;
    }

    public String getFileSizeReadable() {
        return fileSizeReadable;
    }

    public void setFileSizeReadable(String fileSizeReadable) {
        this.fileSizeReadable = fileSizeReadable;
    }

    public boolean getTicketAttachmentFile() {
        return ticketAttachmentFile;
    }

    public void setTicketAttachmentFile(boolean ticketAttachmentFile) {
        this.ticketAttachmentFile = ticketAttachmentFile;
    }

    public void setIsattachmentinbotresponce(boolean isattachmentinbotresponce) {
        this.isattachmentinbotresponce = isattachmentinbotresponce;
    }

    @Override
    public String toString() {
        // Size, message type, dimensions and the two flags are left out of this text.
        return "FileuploadModel{fileName='" + fileName + "', filePath='" + filePath + "', muid='" + muid
                + "', documentType='" + documentType + "', uploadedUrl='" + uploadedUrl + "'}";
    }
}
