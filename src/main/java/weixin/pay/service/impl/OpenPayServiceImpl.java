/*
 * Builds, stores and looks up red-packet transfer records for a merchant account, and reads that
 * account's payment settings. getWxPayConfig turns the stored JSON of an enabled config row into
 * the settings object. preTransOrderRedPack copies that object's merchant id and app id into a new
 * record. postTransOrderRedPack later writes changes to such a record back, and
 * queryWxPayTransOrderRedpack finds one by request number and system code. All persistence goes
 * through the injected SystemService.
 */
package weixin.pay.service.impl;

import java.util.List;

import org.jeecgframework.core.common.exception.BusinessException;
import org.jeecgframework.core.common.service.impl.CommonServiceImpl;
import org.jeecgframework.core.util.JSONHelper;
import org.jeecgframework.core.util.oConvertUtils;
import org.jeecgframework.web.system.service.SystemService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import weixin.pay.SendRedPackBaseVo;
import weixin.pay.entity.WxPayConfigEntity;
import weixin.pay.entity.WxPayTransOrderRedpackEntity;
import weixin.pay.pojo.Wx_pay_pojo_weixinpay;
import weixin.pay.service.OpenPayService;
import weixin.pay.util.RedPackUtil;

@Service("openPayService")
public class OpenPayServiceImpl extends CommonServiceImpl implements OpenPayService {

    @Autowired
    private SystemService systemService;



    /**
     * Copies the request fields and merchant settings into a new record, fixes the send type to
     * API and the packet type to NORMAL, and saves it. The bill number comes from RedPackUtil,
     * seeded with the merchant id. Any exception rolls the insert back, so the caller gets either
     * a stored record or an exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public WxPayTransOrderRedpackEntity preTransOrderRedPack(Wx_pay_pojo_weixinpay wxConfig,SendRedPackBaseVo sendRedPackBaseVo) {

        WxPayTransOrderRedpackEntity wxPayTransOrderRedpackEntity = new WxPayTransOrderRedpackEntity();
        wxPayTransOrderRedpackEntity.setAccountId(sendRedPackBaseVo.getAccountid());

        wxPayTransOrderRedpackEntity.setActName(sendRedPackBaseVo.getActName());
        wxPayTransOrderRedpackEntity.setClientIp("8.8.8.8");
        wxPayTransOrderRedpackEntity.setMchBillno(RedPackUtil.generatorMchBillno(wxConfig.getMch_id()));
        wxPayTransOrderRedpackEntity.setOrderId(sendRedPackBaseVo.getOrderId());
        wxPayTransOrderRedpackEntity.setPayType("weixinpay");
        wxPayTransOrderRedpackEntity.setRemark(sendRedPackBaseVo.getRemark());
        wxPayTransOrderRedpackEntity.setReOpenid(sendRedPackBaseVo.getOpenid());

        wxPayTransOrderRedpackEntity.setRequestNo(sendRedPackBaseVo.getRequestNo());
        wxPayTransOrderRedpackEntity.setSysCode(sendRedPackBaseVo.getSysCode());
        // Amount and count are converted to Integer here; a value Integer.valueOf cannot read
        // throws before the save, so nothing is stored.
        wxPayTransOrderRedpackEntity.setTotalAmount(Integer.valueOf(sendRedPackBaseVo.getTotalAmount()));
        wxPayTransOrderRedpackEntity.setTotalNum(Integer.valueOf(sendRedPackBaseVo.getTotalNum()));
        wxPayTransOrderRedpackEntity.setWishing(sendRedPackBaseVo.getWishing());
        wxPayTransOrderRedpackEntity.setMchId(wxConfig.getMch_id());
        wxPayTransOrderRedpackEntity.setWxappid(wxConfig.getAppid());
        wxPayTransOrderRedpackEntity.setSendName(sendRedPackBaseVo.getSendName());
        wxPayTransOrderRedpackEntity.setSendType("API");
        wxPayTransOrderRedpackEntity.setHbType("NORMAL");

        systemService.save(wxPayTransOrderRedpackEntity);
        return wxPayTransOrderRedpackEntity;


    }

    /**
     * Only the first matching row is used. A missing row and a row whose isUsed is not 1 both
     * raise the same "payment method not enabled" error. Unreadable JSON and JSON that yields null
     * each raise their own BusinessException, so a returned value is never null.
     */
    @Override
    public Wx_pay_pojo_weixinpay getWxPayConfig(String accountid, String payType) throws BusinessException {
        List<WxPayConfigEntity> payConfigList = systemService.findHql(" FROM WxPayConfigEntity p WHERE p.accountid=? AND payType=?", accountid, payType);
        if(oConvertUtils.isNullOrEmpty(payConfigList)){
            throw new BusinessException("暂未开启该支付方式");
        }

        WxPayConfigEntity configEntity = payConfigList.get(0);
        if(configEntity==null||configEntity.getIsUsed().intValue()!=1){
            throw new BusinessException("暂未开启该支付方式");
        }
        String payConfigJson = configEntity.getPayJson();
        Wx_pay_pojo_weixinpay wxWeixinPay;
        try{
            wxWeixinPay = JSONHelper.fromJsonToObject(payConfigJson, Wx_pay_pojo_weixinpay.class);
        }catch (Exception e) {
            throw new BusinessException("支付配置信息解析失败：" + e.getMessage());
        }
        if(wxWeixinPay==null){
            throw new BusinessException("支付配置信息获取失败");
        }
        return wxWeixinPay;
    }
    /**
     * Writes the record back as passed in, inside its own transaction that rolls back on any
     * exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void postTransOrderRedPack(WxPayTransOrderRedpackEntity wxPayTransOrderRedpackEntity) {
        systemService.updateEntitie(wxPayTransOrderRedpackEntity);
    }

    /**
     * Returns the first record matching both the request number and the system code, or null when
     * none exists or the query returns nothing.
     */
    @Override
    public WxPayTransOrderRedpackEntity queryWxPayTransOrderRedpack(String requestNo,String sysCode) {
        String hql = "from WxPayTransOrderRedpackEntity where requestNo = ? and sysCode = ? ";
        List<WxPayTransOrderRedpackEntity> list = systemService.findHql(hql,requestNo,sysCode);
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        return null;
    }

}
