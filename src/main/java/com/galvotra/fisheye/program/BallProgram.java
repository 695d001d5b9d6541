package com.galvotra.fisheye.program;

/**
 * The ball view draws the same three YUV planes with the same shaders as the dome.
 */
public class BallProgram extends YuvProgram {
}
