/*
 * Stand-in for the image cropper library (com.canhub.cropper), which no registry here serves: the
 * members the support chat calls, written for this project. The crop keeps the whole picture.
 */
package com.canhub.cropper;

/**
 * How a picture is cropped; the stand-in keeps the whole picture.
 */
public class CropImageOptions {
}
