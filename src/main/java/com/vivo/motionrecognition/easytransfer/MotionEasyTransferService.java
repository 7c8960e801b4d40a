package com.vivo.motionrecognition.easytransfer;

import com.vivo.easytransfer.service.EasyTransferService;

/**
 * <p> 体感手势数据迁移的服务类
 */
public class MotionEasyTransferService extends EasyTransferService {

}
